/*
 * Hosts the video options panel in a centred, padded card that caps its width and fits within the
 * available height. Every piece of player state and each callback comes in through the constructor
 * and is forwarded unchanged to VideoOptionsPanel, so the card keeps no state of its own.
 * pageState and revisionState are MutableIntState holders passed by reference, so writes to them
 * are seen by whoever owns them. When the source is private, the card also installs a
 * pointer-input handler keyed on the source's key.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

import app.renvatia.net.AdultApi
import app.renvatia.net.AdultIdle
import app.renvatia.player.VideoChapter
import app.renvatia.player.VideoController
import app.renvatia.player.VideoEqualizer
import app.renvatia.player.VideoRepeat
import app.renvatia.player.VideoSource
import app.renvatia.player.VideoTrack
import app.renvatia.player.VlcVideo

import org.videolan.libvlc.MediaPlayer

/**
 * Implements the composable function type so an instance can be handed over as content. State
 * comes down as plain read-only values, and changes go back up through the paired setter lambdas
 * (rate/setRate, fill/setFill, and so on).
 */
internal class VideoOptionsContent(
    private val source: VideoSource,
    private val close: () -> Unit,
    private val pageState: MutableIntState,
    private val rate: Float,
    private val setRate: (Float) -> Unit,
    private val rotate: () -> Unit,
    private val vlc: VlcVideo?,
    private val setFill: (Boolean) -> Unit,
    private val fill: Boolean,
    private val repeat: VideoRepeat,
    private val seek: (Long) -> Unit,
    private val seekable: Boolean,
    private val duration: Long,
    private val chapters: List<VideoChapter>,
    private val volume: Float,
    private val setVolume: (Float) -> Unit,
    private val tracks: List<VideoTrack>,
    private val audioDelay: Long,
    private val setAudioDelay: (Long) -> Unit,
    private val setEqualizer: (VideoEqualizer?) -> Unit,
    private val equalizer: VideoEqualizer?,
    private val useVlc: () -> Unit,
    private val engine: VideoController,
    private val revisionState: MutableIntState,
    private val subSize: Float,
    private val setSubSize: (Float) -> Unit,
    private val subDelay: Long,
    private val setSubDelay: (Long) -> Unit,
    private val videoTracks: List<VideoTrack>,
    private val setScale: (MediaPlayer.ScaleType) -> Unit,
    private val scale: MediaPlayer.ScaleType,
    private val setRepeat: (VideoRepeat) -> Unit,
    private val position: Long,
    private val presets: List<String>,
    private val frequencies: List<Float>,
    private val hardware: Boolean,
    private val setHardware: (Boolean) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // BoxWithConstraints exposes maxHeight, the space left inside the padding. The card uses
        // it as its height cap so it stays within the box.
        BoxWithConstraints(
            Modifier
                .fillMaxSize()
                .padding(S.md),
            contentAlignment = Alignment.Center,
        ) {
            // ToolTone supplies the card's shape and background colour.
            val tone = ToolTone
            // The card fills the box's width up to 720dp. In a 400dp-wide box it is 400dp wide; in
            // a 1000dp box it is 720dp wide, centred by the box alignment.
            Surface(
                modifier = Modifier
                    .widthIn(max = 720.dp)
                    .fillMaxWidth(1f)
                    .heightIn(max = maxHeight)
                    .then(
                        // Private sources get their own pointer handling, keyed by the source.
                        if (source.private) {
                            // Keying on source.key restarts the handler's coroutine when the key
                            // changes, which cancels the earlier PrivateSourceInput call.
                            Modifier.pointerInput(source.key) {
                                PrivateSourceInput()
                            }
                        } else {
                            // An empty Modifier makes then() leave the chain unchanged.
                            Modifier
                        }
                    ),
                shape = tone.lg,
                color = tone.bg,
            ) {
                // Every argument is passed through by name without transformation. source is the
                // one field read here, for the pointer decision, and also forwarded.
                VideoOptionsPanel(
                    close = close,
                    pageState = pageState,
                    rate = rate,
                    setRate = setRate,
                    rotate = rotate,
                    vlc = vlc,
                    setFill = setFill,
                    fill = fill,
                    repeat = repeat,
                    seek = seek,
                    seekable = seekable,
                    duration = duration,
                    chapters = chapters,
                    volume = volume,
                    setVolume = setVolume,
                    tracks = tracks,
                    audioDelay = audioDelay,
                    setAudioDelay = setAudioDelay,
                    setEqualizer = setEqualizer,
                    equalizer = equalizer,
                    source = source,
                    useVlc = useVlc,
                    engine = engine,
                    revisionState = revisionState,
                    subSize = subSize,
                    setSubSize = setSubSize,
                    subDelay = subDelay,
                    setSubDelay = setSubDelay,
                    videoTracks = videoTracks,
                    setScale = setScale,
                    scale = scale,
                    setRepeat = setRepeat,
                    position = position,
                    presets = presets,
                    frequencies = frequencies,
                    hardware = hardware,
                    setHardware = setHardware,
                )
            }
        }
    }
}

/** On a private source every touch of the card counts as activity for the adult zone's idle lock. */
private suspend fun PointerInputScope.PrivateSourceInput() = awaitEachGesture {
    awaitFirstDown(requireUnconsumed = false)
    if (AdultApi.unlocked) AdultIdle.INSTANCE.touch()
}
