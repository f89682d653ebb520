/*
 * A zero-argument function object that passes its captured scope, context, inbox and int state to
 * one received-block action chosen by classId.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import app.renvatia.net.HomeApi
import kotlinx.coroutines.CoroutineScope

/** One of the three received-block actions, picked by [classId]. */
class ReceivedBlockLambda(
    val scope: CoroutineScope,
    val context: Context,
    val inbox: HomeApi.Inbox,
    val state: MutableIntState,
    val classId: Int,
) : () -> Any? {
    /**
     * Only 0 and 1 are matched, so any other id, such as 2 or -1, runs action 2.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> receivedBlockAction0(scope, context, inbox, state)
        1 -> receivedBlockAction1(scope, context, inbox, state)
        else -> receivedBlockAction2(scope, context, inbox, state)
    }
}
