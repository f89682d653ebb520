/*
 * Adapts two seek handlers into one Float callback that forwards each value with the held
 * controller and float state.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableFloatState
import app.renvatia.player.VideoController

class RenvaTiaVideoLambda12(
    private val controller: VideoController,
    private val state: MutableFloatState,
    private val classId: Int
) : Function1<Float, Unit> {
    // classId picks which of the two handlers sharing this class runs.
    override fun invoke(value: Float) {
        when (classId) {
            // Any classId other than 0, not just 1, runs onSeekFinished.
            0 -> onSeekChanged(controller, state, value)
            else -> onSeekFinished(controller, state, value)
        }
    }
}
