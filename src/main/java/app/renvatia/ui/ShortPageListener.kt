/*
 * Copies player callbacks into three Compose states a page reads. buffering follows the playback
 * state, and firstFrame latches true.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.common.VideoSize

/**
 * Per-page buffering, first-frame and portrait-fill tracking.
 */
class ShortPageListener(
    private val firstFrame: MutableState<Boolean>,
    private val fill: MutableState<Boolean>,
    private val buffering: MutableState<Boolean>
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        buffering.value = state == Player.STATE_BUFFERING
    }

    override fun onRenderedFirstFrame() {
        firstFrame.value = true
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        if (videoSize.width <= 0) return
        // The video counts as portrait when its height is more than 1.2 times its width. For
        // example, 1080x1920 gives 1920 > 1296 (true) and 1080x1080 gives false.
        fill.value = videoSize.height > videoSize.width * 1.2f
    }
}
