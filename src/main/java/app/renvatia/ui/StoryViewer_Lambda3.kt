/*
 * Wraps one MutableState in a no-argument callback that returns whatever the chosen action
 * returns.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// Callback over a single viewer state; classId picks the action to run.
class StoryViewer_Lambda3(
    private val classId: Int,
    private val which: MutableState<*>,
) :
    () -> Any? {
    /**
     * Only ids 0, 14 and 15 are matched, and every other id clears the state.
     */
    override fun invoke(): Any? =
        when (classId) {
            0 -> toggleViewerState(which)
            14 -> showViewerSheet(which)
            15 -> hideViewerSheet(which)
            else -> clearViewerState(which)
        }
}
