/*
 * Adapts two position handlers into one Long callback that forwards each value with the held
 * controller and long state.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableLongState
import app.renvatia.player.VideoController

class RenvaTiaVideoLambda21(
    private val controller: VideoController,
    private val state: MutableLongState,
    private val classId: Int
) : Function1<Long, Unit> {
    // classId picks which of the two handlers sharing this class runs.
    override fun invoke(value: Long) {
        when (classId) {
            // Only classId 0 runs onPositionChanged; every other value runs onPositionFinished.
            0 -> onPositionChanged(controller, state, value)
            else -> onPositionFinished(controller, state, value)
        }
    }
}
