/*
 * Holds a coroutine scope, a context and two states, and when invoked forwards them to one of four
 * launch actions chosen by classId.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/* synthetic */ class FilesScreen7Lambda3(
    val scope: CoroutineScope,
    val context: Context,
    val state: MutableState<Any?>,
    val otherState: MutableState<Any?>,
    val classId: Int,
) : Function0<Any> {
    /**
     * Accepts state before context and reorders them for the primary constructor.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<Any?>,
        context: Context,
        otherState: MutableState<Any?>,
        classId: Int,
    ) : this(scope, context, state, otherState, classId)

    /**
     * Any classId other than 0, 1 or 2 falls through to the movie action.
     */
    override fun invoke() = when (classId) {
        0 -> FilesScreen7.launchPrimaryAction(scope, context, state, otherState)
        1 -> AccountSettingsSecurityCard27.launchSecurityAction(scope, context, state, otherState)
        2 -> FilesScreen7.launchSecondaryAction(scope, context, state, otherState)
        else -> PlayScreen30_1MovieBody1.launchMovieAction(scope, context, state, otherState)
    }
}
