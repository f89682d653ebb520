/*
 * The video player's options, written from VideoOptionsContent, which hands every value and setter
 * in by name. Three pages: playback (speed, volume, whole and A-B repeat, chapters), tracks (audio,
 * subtitles, video, subtitle size and the VLC delays) and picture (scale or fill, rotate, VLC's
 * hardware decoding and equaliser, the switch to VLC). Track lists are read from the engine again
 * whenever revisionState moves.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.player.VideoChapter
import app.renvatia.player.VideoController
import app.renvatia.player.VideoEqualizer
import app.renvatia.player.VideoRepeat
import app.renvatia.player.VideoSource
import app.renvatia.player.VideoTrack
import app.renvatia.player.VlcVideo
import app.renvatia.ui.kit.ChipBar
import app.renvatia.ui.kit.Segmented
import org.videolan.libvlc.MediaPlayer

/**
 * Labels come from Float.toString, so 1f reads "1.0×" and matches "$rate×" when rate is 1f.
 * Picking "1.25×" strips the suffix and parses 1.25.
 */
private val speeds = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)

/**
 * Draws only what it is given: each control calls the matching setter or engine method passed in.
 * The caller owns pageState, which must stay within 0..2 because it indexes pages.
 */
@Composable
internal fun VideoOptionsPanel(
    close: () -> Unit, pageState: MutableIntState, rate: Float, setRate: (Float) -> Unit, rotate: () -> Unit, vlc: VlcVideo?,
    setFill: (Boolean) -> Unit, fill: Boolean, repeat: VideoRepeat, seek: (Long) -> Unit, seekable: Boolean, duration: Long,
    chapters: List<VideoChapter>, volume: Float, setVolume: (Float) -> Unit, tracks: List<VideoTrack>, audioDelay: Long,
    setAudioDelay: (Long) -> Unit, setEqualizer: (VideoEqualizer?) -> Unit, equalizer: VideoEqualizer?, source: VideoSource,
    useVlc: () -> Unit, engine: VideoController, revisionState: MutableIntState, subSize: Float, setSubSize: (Float) -> Unit,
    subDelay: Long, setSubDelay: (Long) -> Unit, videoTracks: List<VideoTrack>, setScale: (MediaPlayer.ScaleType) -> Unit,
    scale: MediaPlayer.ScaleType, setRepeat: (VideoRepeat) -> Unit, position: Long, presets: List<String>,
    frequencies: List<Float>, hardware: Boolean, setHardware: (Boolean) -> Unit,
) {
    val pages = listOf(stringResource(R.string.mobile_videoPlayback), stringResource(R.string.mobile_videoTracks),
        stringResource(R.string.mobile_videoPicture))
    Column(Modifier.verticalScroll(rememberScrollState()).padding(S.md), verticalArrangement = Arrangement.spacedBy(S.sm)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The picked label is mapped back to its index with indexOf.
            Segmented(pages, pages[pageState.intValue], { pageState.intValue = pages.indexOf(it) }, Modifier.weight(1f))
            IconButton(close) { Icon(Ink.close, stringResource(R.string.common_close), tint = ToolTone.ink) }
        }
        when (pageState.intValue) {
            0 -> {
                OptionTitle("${stringResource(R.string.mobile_videoSpeed)} · ${rate}×")
                ChipBar(speeds.map { "$it×" }, "$rate×", { setRate(it.removeSuffix("×").toFloat()) })
                OptionTitle(stringResource(R.string.mobile_videoVolume))
                // The Slider's default range is 0..1, so the volume is expected in that range.
                Slider(volume, setVolume)
                // copy changes only the whole-file flag and keeps any A-B points.
                OptionSwitch(stringResource(R.string.mobile_videoRepeatAll), repeat.whole) { setRepeat(repeat.copy(whole = it)) }
                // A is taken at the current position; B only lands 500 ms or more after it (VideoRepeat.finish).
                if (seekable && duration > 0) Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.CenterVertically) {
                    TextButton({ setRepeat(repeat.start(position)) }) { Text(stringResource(R.string.mobile_videoSetA)) }
                    TextButton({ setRepeat(repeat.finish(position)) }, enabled = repeat.a != null) { Text(stringResource(R.string.mobile_videoSetB)) }
                    // Clearing drops both points together.
                    if (repeat.a != null) TextButton({ setRepeat(repeat.copy(a = null, b = null)) }) { Text(stringResource(R.string.mobile_videoClearAB)) }
                    // Shows only the points that are set, for example just "A …" before B is
                    // taken.
                    Text(listOfNotNull(repeat.a?.let { "A ${mmss(it)}" }, repeat.b?.let { "B ${mmss(it)}" }).joinToString(" · "),
                        color = ToolTone.muted, style = ToolTone.small)
                }
                if (chapters.isNotEmpty()) OptionTitle(stringResource(R.string.mobile_videoChapters))
                // A chapter with no name shows its 1-based number: index 2 reads "3". Tapping
                // seeks to the chapter's start time.
                chapters.forEach { c -> OptionPick((if (c.selected) "✓ " else "") + (c.name ?: "${c.index + 1}") + " · " + mmss(c.timeMs)) { seek(c.timeMs) } }
            }
            1 -> {
                // Reading revisionState here makes this block recompose when it moves.
                // engine.tracks(false) is then asked again, so the subtitle check marks follow a
                // selection. Audio rows come from the tracks parameter.
                revisionState.intValue.let { _ ->
                    OptionTitle(stringResource(R.string.mobile_videoAudio))
                    // Under the audio heading the engine is called with true; the subtitle calls
                    // below use false.
                    tracks.forEach { t -> OptionPick((if (t.selected) "✓ " else "") + t.label) { engine.select(true, t.id); revisionState.intValue++ } }
                    val subs = engine.tracks(false)
                    OptionTitle(stringResource(R.string.mobile_videoSubtitles))
                    // "Off" is checked when no subtitle track is selected; picking it passes a
                    // null id.
                    OptionPick((if (subs.none { it.selected }) "✓ " else "") + stringResource(R.string.mobile_videoOff)) {
                        engine.select(false, null); revisionState.intValue++
                    }
                    subs.forEach { t -> OptionPick((if (t.selected) "✓ " else "") + t.label) { engine.select(false, t.id); revisionState.intValue++ } }
                }
                if (videoTracks.isNotEmpty()) OptionTitle(stringResource(R.string.mobile_videoVideoTrack))
                // Video tracks are listed with their check marks, but tapping one does nothing.
                videoTracks.forEach { t -> OptionPick((if (t.selected) "✓ " else "") + t.label) {} }
                // Shown as a percentage: a size of 1.0 reads "100%" within the 0.5 to 2 range.
                OptionTitle("${stringResource(R.string.mobile_videoSubSize)} · ${(subSize * 100).toInt()}%")
                Slider(subSize, setSubSize, valueRange = 0.5f..2f)
                // The delay steppers appear only with the VLC engine.
                if (vlc != null) {
                    OptionStepper(stringResource(R.string.mobile_videoSubDelay), subDelay, setSubDelay)
                    OptionStepper(stringResource(R.string.mobile_videoAudioDelay), audioDelay, setAudioDelay)
                }
            }
            else -> {
                if (vlc != null) {
                    OptionTitle(stringResource(R.string.mobile_videoScale))
                    val types = MediaPlayer.ScaleType.getMainScaleTypes().toList()
                    // Drops "SURFACE_" and joins the parts with ":" for types that have a ratio,
                    // or with a space otherwise. A ratio type named SURFACE_16_9 reads "16:9".
                    val label = { t: MediaPlayer.ScaleType -> t.name.removePrefix("SURFACE_").replace("_", if (t.ratio != null) ":" else " ") }
                    // The picked label is mapped back to the first type with that label.
                    ChipBar(types.map(label), label(scale), { l -> setScale(types.first { label(it) == l }) })
                    OptionSwitch(stringResource(R.string.mobile_videoHardware), hardware, setHardware)
                    OptionTitle(stringResource(R.string.mobile_videoEqualizer))
                    // libVLC's presets need its native tables; the stand-in names none ([presets] is empty).
                    EqualizerPanel(equalizer, setEqualizer, frequencies, Modifier.fillMaxWidth())
                } else {
                    // Without VLC, the picture page offers the fill switch and, unless the source
                    // is VLC-only, the switch to VLC.
                    OptionSwitch(stringResource(R.string.mobile_videoFill), fill, setFill)
                    if (!source.vlcOnly) OptionPick(stringResource(R.string.mobile_videoUseVlc), useVlc)
                }
                // Rotate is offered with either engine.
                OptionPick(stringResource(R.string.mobile_videoRotate), rotate)
            }
        }
    }
}

@Composable
private fun OptionTitle(text: String) = Text(text, color = ToolTone.muted, style = ToolTone.label)

/**
 * The whole full-width row is the tap target.
 */
@Composable
private fun OptionPick(text: String, onClick: () -> Unit) =
    Text(text, color = ToolTone.ink, style = ToolTone.text, modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = S.sm))

@Composable
private fun OptionSwitch(text: String, on: Boolean, set: (Boolean) -> Unit) = Row(verticalAlignment = Alignment.CenterVertically) {
    Text(text, color = ToolTone.ink, style = ToolTone.text, modifier = Modifier.weight(1f))
    Switch(on, set)
}

/** A delay in 50 ms steps. */
@Composable
private fun OptionStepper(text: String, ms: Long, set: (Long) -> Unit) = Row(verticalAlignment = Alignment.CenterVertically) {
    // No bound is applied here: 0 minus one step gives -50 ms, passed straight to set.
    Text("$text · $ms ms", color = ToolTone.ink, style = ToolTone.text, modifier = Modifier.weight(1f))
    TextButton({ set(ms - 50) }) { Text("−50") }
    TextButton({ set(ms + 50) }) { Text("+50") }
}
