/*
 * Packages every value and change callback of the video options panel into one object that Compose
 * can call as a composable body. Calling it with a composer and an integer passes all captured
 * values, followed by those two, straight to videoOptionsContent and returns whatever that
 * returns. Nothing is stored or changed between calls.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.player.VideoController
import app.renvatia.player.VideoEqualizer
import app.renvatia.player.VideoRepeat
import app.renvatia.player.VideoSource
import org.videolan.libvlc.MediaPlayer

// Re-runs the video options content with the captured arguments.
private class VideoOptionsLambda1(
    private val source: VideoSource,
    private val controller: VideoController,
    private val speed: Float,
    private val onSpeedChange: (Float) -> Unit,
    private val volume: Float,
    private val onVolumeChange: (Float) -> Unit,
    private val repeat: VideoRepeat,
    private val onRepeatChange: (VideoRepeat) -> Unit,
    private val positionMs: Long,
    private val durationMs: Long,
    private val enabled: Boolean,
    private val onEnabledChange: (Boolean) -> Unit,
    private val muted: Boolean,
    private val onMutedChange: (Boolean) -> Unit,
    private val scaleType: MediaPlayer.ScaleType,
    private val onScaleTypeChange: (MediaPlayer.ScaleType) -> Unit,
    private val autoPlay: Boolean,
    private val onAutoPlayChange: (Boolean) -> Unit,
    private val brightness: Float,
    private val onBrightnessChange: (Float) -> Unit,
    private val delayMs: Long,
    private val onDelayChange: (Long) -> Unit,
    private val subDelayMs: Long,
    private val onSubDelayChange: (Long) -> Unit,
    private val equalizer: VideoEqualizer,
    private val onEqualizerChange: (VideoEqualizer) -> Unit,
    private val onPrevious: () -> Unit,
    private val onNext: () -> Unit,
    private val onClose: () -> Unit,
    private val initialPage: Int,
    private val selectedIndex: Int,
    private val count: Int,
) : Function2<Composer?, Int, Any?> {

    /**
     * The captured values are fixed at construction, so every call renders the same inputs;
     * showing new values needs a new instance.
     */
    override fun invoke(composer: Composer?, intValue: Int): Any? {
        // The argument order must match videoOptionsContent's parameters one for one. Many
        // neighbours share a type, such as the Float, Long and Boolean values with their
        // callbacks, so a swap would still compile but would send, for example, volume where speed
        // belongs.
        return videoOptionsContent(
            source, controller, speed, onSpeedChange, volume, onVolumeChange, repeat, onRepeatChange,
            positionMs, durationMs, enabled, onEnabledChange, muted, onMutedChange, scaleType,
            onScaleTypeChange, autoPlay, onAutoPlayChange, brightness, onBrightnessChange, delayMs,
            onDelayChange, subDelayMs, onSubDelayChange, equalizer, onEqualizerChange, onPrevious,
            onNext, onClose, initialPage, selectedIndex, count, composer, intValue,
        )
    }
}
