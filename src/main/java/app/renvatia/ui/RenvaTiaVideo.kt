/*
 * The full-screen video player: one engine per source (Media3, or the VLC stand-in when the source
 * or the user asks for it), drawn on a SurfaceView, with play/pause, a seek bar, a switch of
 * engine and close. It reports the position every second and once more when it closes. Options opens
 * VideoOptionsContent: speed, volume and tracks act on the engine, A-B and whole repeat seek it back,
 * subtitles are drawn from the player's cues at the chosen size, scale/fill shape the surface.
 */
package app.renvatia.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.SurfaceView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import app.renvatia.core.design.R
import app.renvatia.player.Media3Video
import app.renvatia.player.VideoRepeat
import app.renvatia.player.VideoSource
import app.renvatia.player.VlcVideo
import app.renvatia.player.createVideoEngine
import kotlinx.coroutines.delay
import org.videolan.libvlc.MediaPlayer

/**
 * Shows one engine for the source at a time. Flipping forceVlc or changing source.key builds a new
 * engine, and the DisposableEffect on the engine then reports the old one's last position and
 * closes it. Each tap on the screen calls onScreenEvent(true).
 */
@Composable
fun RenvaTiaVideo(
    source: VideoSource,
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    onPosition: (pos: Long, dur: Long) -> Unit = { _, _ -> },
    noPeek: Boolean = false,
    onScreenEvent: (active: Boolean) -> Unit = {},
) {
    val ctx = LocalContext.current
    // Keyed on source.key, so a new source starts on the default engine choice. The Media3/VLC
    // text in the controls flips it.
    var forceVlc by remember(source.key) { mutableStateOf(false) }
    // createVideoEngine gets both factories and picks one from the source and forceVlc.
    // Remembering by (source.key, forceVlc) keeps one engine across recompositions and builds a
    // new one only when either changes.
    val engine = remember(source.key, forceVlc) {
        createVideoEngine(source, forceVlc, { Media3Video(ctx, source) }, { VlcVideo(ctx, source) })
    }
    // The raw player takes the Player.Listener, the SurfaceView and the speed and volume reads
    // below, whichever engine was made.
    val player = (engine as? Media3Video)?.player ?: (engine as VlcVideo).player
    // Engine position, duration and state are not Compose state. The tick.let blocks read this
    // counter, so bumping it recomposes them and re-reads the engine.
    var tick by remember { mutableIntStateOf(0) }
    var controls by remember { mutableStateOf(true) }
    var options by remember { mutableStateOf(false) }
    val vlc = engine as? VlcVideo
    // Keyed on engine: a new engine starts with no repeat, and this also stops the repeat loop
    // below.
    var repeat by remember(engine) { mutableStateOf(VideoRepeat()) }
    var fill by remember { mutableStateOf(false) }
    var scale by remember { mutableStateOf(MediaPlayer.ScaleType.SURFACE_BEST_FIT) }
    var subSize by remember { mutableFloatStateOf(1f) }
    var cues by remember(engine) { mutableStateOf("") }
    // Not keyed, so the options page survives closing and reopening the panel and a switch of
    // engine.
    val page = remember { mutableIntStateOf(0) }
    // Bumped on each track change so that VideoOptionsContent re-reads engine.tracks. It restarts
    // at 0 for each engine.
    val revision = remember(engine) { mutableIntStateOf(0) }
    // Keyed on player: when the engine changes, the listener is removed from the old player and
    // added to the new one.
    DisposableEffect(player) {
        val l = object : Player.Listener {
            // Joins the text of each cue, one per line, skipping cues without text. An empty group
            // clears the subtitle.
            override fun onCues(cueGroup: CueGroup) { cues = cueGroup.cues.mapNotNull { it.text }.joinToString("\n") }
            override fun onTracksChanged(tracks: androidx.media3.common.Tracks) { revision.intValue++ }
        }
        player.addListener(l)
        onDispose { player.removeListener(l) }
    }
    // A-B loop or whole repeat: back to the target once playback reaches B or the end.
    LaunchedEffect(engine, repeat) {
        // The effect restarts on each new repeat value, so a value with neither whole repeat nor B
        // ends this loop.
        while (repeat.whole || repeat.b != null) {
            // Polling at 200 ms lets playback run up to about that far past B before it jumps
            // back.
            delay(200)
            // VideoRepeat.target chooses from position, end state and whether a duration is known.
            // A non-null target is sought and play is requested again.
            repeat.target(engine.position, engine.ended, engine.duration > 0, engine.duration)?.let { engine.seek(it); engine.play() }
        }
    }
    DisposableEffect(engine) {
        engine.play()
        onDispose {
            // Runs when the screen leaves and on each engine switch, before close, so the last
            // position comes from the engine still open.
            onPosition(engine.position, engine.duration)
            engine.close()
        }
    }
    // Cancelled and restarted with each new engine, so reports always come from the current one.
    LaunchedEffect(engine) {
        while (true) {
            delay(1_000)
            onPosition(engine.position, engine.duration)
            tick++
        }
    }
    // Tapping anywhere toggles the controls.
    Box(modifier.background(Color.Black).clickable { controls = !controls; onScreenEvent(true) }) {
        // VLC's scale types carry a ratio or fit/fill the screen; Media3 fits the video unless told to fill.
        val ratio = if (vlc != null) scale.ratio ?: engine.videoAspectRatio.takeIf {
            scale != MediaPlayer.ScaleType.SURFACE_FILL && scale != MediaPlayer.ScaleType.SURFACE_FIT_SCREEN
        } else engine.videoAspectRatio.takeUnless { fill }
        // update runs again on recomposition and binds the surface to the current player, so a new
        // engine draws on the same view.
        AndroidView({ SurfaceView(it) }, Modifier.align(Alignment.Center).then(ratio?.let { Modifier.aspectRatio(it) } ?: Modifier.fillMaxSize()),
            update = { player.setVideoSurfaceView(it) })
        // Base 16 sp times subSize, e.g. 1.5 gives 24 sp, raised above the control bar.
        if (cues.isNotEmpty()) Text(cues, color = Color.White, fontSize = 16.sp * subSize,
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = S.xl * 3))
        if (controls) Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(S.md)) {
            tick.let { _ ->
                val dur = engine.duration
                Text(source.title, color = Color.White, style = Txt.sm, maxLines = 1)
                // Shown only with a known duration on a seekable source. 30 000 of 120 000 ms
                // gives 0.25, clamped to 0..1. Dragging to 0.5 seeks to 60 000 ms.
                if (dur > 0 && engine.seekable) Slider((engine.position.toFloat() / dur).coerceIn(0f, 1f),
                    { engine.seek((it * dur).toLong()); tick++ })
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Pauses only while play is requested and not ended, so after the end the same
                    // button plays again.
                    IconButton({ if (engine.playRequested && !engine.ended) engine.pause() else engine.play(); tick++ }) {
                        Icon(if (engine.playRequested && !engine.ended) Ink.pause else Ink.play, null, tint = Color.White)
                    }
                    Text("${mmss(engine.position)} / ${mmss(dur)}", color = Color.White, style = Txt.mono)
                    // Takes the spare width so the buttons after it sit at the right edge.
                    Box(Modifier.weight(1f))
                    // Switches to the other engine when this one cannot play the file.
                    if (!source.vlcOnly && (engine.failed || forceVlc)) Text(if (forceVlc) "Media3" else "VLC",
                        color = Color.White, style = Txt.xs, modifier = Modifier.clickable { forceVlc = !forceVlc }.padding(S.sm))
                    IconButton({ options = true }) { Icon(Ink.settings, stringResource(R.string.mobile_videoOptions), tint = Color.White) }
                    IconButton(onClose) { Icon(Ink.close, null, tint = Color.White) }
                }
            }
        }
        // A tap on the full-size box around the panel closes the options.
        if (options) Box(Modifier.fillMaxSize().clickable { options = false }) {
            // The arguments are positional and must follow VideoOptionsContent's parameter order.
            // Setters bump tick so the panel re-reads the engine. VLC-only values fall back to 0,
            // null or false, and their setters do nothing on Media3.
            tick.let { _ ->
                VideoOptionsContent(
                    source, { options = false }, page, player.playbackParameters.speed, { engine.speed(it); tick++ },
                    { (ctx as? Activity)?.let { it.requestedOrientation = if (it.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        // Landscape turns to portrait; any other orientation, unspecified
                        // included, turns to landscape. This only happens when the context is an
                        // Activity.
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE } },
                    vlc, { fill = it }, fill, repeat, { engine.seek(it); tick++ }, engine.seekable, engine.duration, emptyList(),
                    player.volume, { engine.volume(it); tick++ }, engine.tracks(true), vlc?.audioDelay ?: 0L,
                    { vlc?.audioDelay = it; tick++ }, { vlc?.equalizer = it; tick++ }, vlc?.equalizer, { forceVlc = true }, engine,
                    revision, subSize, { subSize = it }, vlc?.subtitleDelay ?: 0L, { vlc?.subtitleDelay = it; tick++ }, emptyList(),
                    { scale = it }, scale, { repeat = it }, engine.position, emptyList(), VlcVideo.frequencies,
                    vlc?.hardware ?: false, { vlc?.hardware = it; tick++ },
                )()
            }
        }
    }
}

/**
 * Minutes are not capped: 125 000 ms gives "2:05" and 3 723 000 ms gives "62:03".
 */
internal fun mmss(ms: Long): String = "%d:%02d".format(ms / 60_000, ms / 1_000 % 60)
