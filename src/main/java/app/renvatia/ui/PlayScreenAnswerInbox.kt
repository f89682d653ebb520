/*
 * Adapts an inbox item into a plain (Boolean) -> Unit callback so a caller can accept or decline
 * it without handling coroutines itself.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PlayScreenAnswerInbox(
    private val scope: CoroutineScope,
    private val context: android.content.Context,
    private val inbox: HomeApi.Inbox,
    private val reload: MutableState<Int>,
    private val error: MutableState<String?>,
) : (Boolean) -> Unit {
    /**
     * Each call launches a separate coroutine on the captured scope, so repeated taps can send
     * repeated answers.
     */
    override fun invoke(accept: Boolean) { scope.launch { answerInboxTask(context, inbox, accept, reload, error) } }
}
