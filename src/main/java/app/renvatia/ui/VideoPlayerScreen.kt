/*
 * Shows a full-screen player for a catalogue movie and saves the watch position as playback goes
 * on. Subtitles are fetched in a background effect into a state list, and the player source is
 * rebuilt whenever that list changes. Each position report becomes a resume point; if it differs
 * from the last one sent, it is written on an IO coroutine to the adult or the regular catalogue
 * backend. During adult playback, screen activity also refreshes an idle timer while that content
 * is unlocked.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import app.renvatia.net.AdultApi
import app.renvatia.net.AdultIdle
import app.renvatia.net.MusicApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.player.VideoSource
import app.renvatia.player.VideoSubtitle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

@Composable
fun VideoPlayerScreen(movie: MusicApi.Movie, onClose: () -> Unit, adult: Boolean = false) {
    val context = LocalContext.current
    // Read once per composition and used as a key, so a change of account resets the subtitle
    // state and the source.
    val uid = RenvaTiaAuth.userId(context)
    // Adult videos are played without subtitle tracks.
    val subtitles = remember(uid, movie.fileId) { mutableStateOf<List<VideoSubtitle>>(emptyList()) }
    // Loaded in the background; a failed subtitles call leaves the player without captions.
    LaunchedEffect(uid, movie.fileId, adult) {
        if (adult) return@LaunchedEffect
        // runCatching turns any exception into null, and the elvis return then leaves the subtitle
        // list empty.
        val listed = runCatching { MusicApi.movieSubtitles(context, movie.fileId) }.getOrNull()
            ?: return@LaunchedEffect
        subtitles.value = listed.map {
            // Each subtitle track uses the same file view URL pattern as the video, with the
            // subtitle's own fileId.
            VideoSubtitle("https://media.example/api/files/${it.fileId}/view?v=orig", it.name, it.mime)
        }
    }
    // Subtitles are part of the key, so once they arrive the captionless source is replaced by one
    // that carries them.
    val src = remember(uid, movie.fileId, adult, subtitles.value) {
        catalogueVideoSource(movie, uid, adult, subtitles.value)
    }
    // Last resume point sent to the server, so an unchanged position isn't written again.
    val lastSaved = remember(src.key) { mutableLongStateOf(0L) }
    RenvaTiaVideo(
        source = src,
        modifier = Modifier.fillMaxSize(),
        onClose = onClose,
        onPosition = { pos, dur ->
            // Within the last 30 s counts as finished, so playback restarts from the beginning.
            val resume = if (dur > 0 && pos > dur - 30_000) 0L else pos.coerceAtLeast(0L)
            if (resume != lastSaved.longValue) {
                // Set before the write starts, so repeats of a position send nothing even while a
                // write is pending. For example, with dur 600000 and pos 580000, 580000 > 570000
                // gives a resume of 0, and that 0 is written only once.
                lastSaved.longValue = resume
                CoroutineScope(Dispatchers.IO).launch {
                    runCatching {
                        // Written only while the same account is still signed in.
                        if (RenvaTiaAuth.userId(context) == uid) {
                            // Adult progress is stored as a resumeMs field through AdultApi.edit,
                            // and only while AdultApi.unlocked is true.
                            if (adult && AdultApi.unlocked) AdultApi.edit(context, movie.fileId, JSONObject().put("resumeMs", resume))
                            else if (!adult) {
                                // Shared and pass movies don't record progress.
                                if (movie.sharedFrom == null && !movie.id.startsWith("pass:")) MusicApi.setResume(context, movie.id, resume)
                            }
                        }
                    }
                }
            }
        },
        noPeek = !adult,
        onScreenEvent = remember(adult) { { active: Boolean -> if (adult && active && AdultApi.unlocked) AdultIdle.INSTANCE.touch() } },
    )
}

/** Builds the player source for a catalogue movie, keyed by account and file. */
fun catalogueVideoSource(
    movie: MusicApi.Movie,
    uid: String?,
    adult: Boolean,
    subtitles: List<VideoSubtitle> = emptyList(),
) = VideoSource(
    key = "movie:$uid:${movie.fileId}",
    uri = "https://media.example/api/files/${movie.fileId}/view?v=orig",
    title = movie.title,
    resumeMs = movie.resumeMs,
    subtitles = subtitles,
    `private` = adult,
)
