/*
 * Bundles four player handlers behind one Any? callback, each receiving the held controller and
 * state, with the value cast to the type that handler takes.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.player.VideoController
import app.renvatia.player.VideoEqualizer
import org.videolan.libvlc.MediaPlayer

class RenvaTiaVideoLambda7(
    private val controller: VideoController,
    private val state: MutableState<*>,
    private val classId: Int
) : Function1<Any?, Unit> {
    // classId picks the handler and the type of the incoming value.
    override fun invoke(value: Any?) {
        when (classId) {
            0 -> onTimeChanged(controller, state, value as Long)
            1 -> onTimeFinished(controller, state, value as Long)
            // Every classId above 2 or below 0 lands here, and a mismatched value throws
            // ClassCastException.
            2 -> onScaleChanged(controller, state, value as MediaPlayer.ScaleType)
            else -> onEqualizerChanged(controller, state, value as VideoEqualizer)
        }
    }
}
