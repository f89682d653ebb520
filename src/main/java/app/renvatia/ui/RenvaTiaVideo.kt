/*
 * The full-screen video player: one engine per source (Media3, or the VLC stand-in when the source
 * or the user asks for it), drawn on a SurfaceView, with play/pause, a seek bar, a switch of
 * engine and close. It reports the position every second and once more when it closes.
 */
package app.renvatia.ui

import android.view.SurfaceView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.renvatia.player.Media3Video
import app.renvatia.player.VideoSource
import app.renvatia.player.VlcVideo
import app.renvatia.player.createVideoEngine
import kotlinx.coroutines.delay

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
    var forceVlc by remember(source.key) { mutableStateOf(false) }
    val engine = remember(source.key, forceVlc) {
        createVideoEngine(source, forceVlc, { Media3Video(ctx, source) }, { VlcVideo(ctx, source) })
    }
    val player = (engine as? Media3Video)?.player ?: (engine as VlcVideo).player
    var tick by remember { mutableIntStateOf(0) }
    var controls by remember { mutableStateOf(true) }
    DisposableEffect(engine) {
        engine.play()
        onDispose {
            onPosition(engine.position, engine.duration)
            engine.close()
        }
    }
    LaunchedEffect(engine) {
        while (true) {
            delay(1_000)
            onPosition(engine.position, engine.duration)
            tick++
        }
    }
    Box(modifier.background(Color.Black).clickable { controls = !controls; onScreenEvent(true) }) {
        AndroidView({ SurfaceView(it) }, Modifier.fillMaxSize(), update = { player.setVideoSurfaceView(it) })
        if (controls) Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(S.md)) {
            tick.let { _ ->
                val dur = engine.duration
                Text(source.title, color = Color.White, style = Txt.sm, maxLines = 1)
                if (dur > 0 && engine.seekable) Slider((engine.position.toFloat() / dur).coerceIn(0f, 1f),
                    { engine.seek((it * dur).toLong()); tick++ })
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton({ if (engine.playRequested && !engine.ended) engine.pause() else engine.play(); tick++ }) {
                        Icon(if (engine.playRequested && !engine.ended) Ink.pause else Ink.play, null, tint = Color.White)
                    }
                    Text("${mmss(engine.position)} / ${mmss(dur)}", color = Color.White, style = Txt.mono)
                    Box(Modifier.weight(1f))
                    // Switches to the other engine when this one cannot play the file.
                    if (!source.vlcOnly && (engine.failed || forceVlc)) Text(if (forceVlc) "Media3" else "VLC",
                        color = Color.White, style = Txt.xs, modifier = Modifier.clickable { forceVlc = !forceVlc }.padding(S.sm))
                    IconButton(onClose) { Icon(Ink.close, null, tint = Color.White) }
                }
            }
        }
    }
}

internal fun mmss(ms: Long): String = "%d:%02d".format(ms / 60_000, ms / 1_000 % 60)
