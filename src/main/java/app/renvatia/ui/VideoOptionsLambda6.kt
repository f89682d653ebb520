/*
 * Wraps a track choice as a no-argument action: classId 0 calls selectAudioTrack, and any other
 * value calls selectSubtitleTrack, both with the same controller, track and MutableIntState.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableIntState

import app.renvatia.player.VideoController
import app.renvatia.player.VideoTrack

private class VideoOptionsLambda6(
    private val controller: VideoController,
    private val track: VideoTrack,
    private val state: MutableIntState,
    private val classId: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> selectAudioTrack(controller, track, state)
            else -> selectSubtitleTrack(controller, track, state)
        }
    }
}
