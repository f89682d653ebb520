/*
 * Makes sure the track's MP3 exists at src, then parses that file into an Mp3Index.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import app.renvatia.net.MusicApi
import app.renvatia.player.Offline
import app.renvatia.ui.cut.Mp3Index
import java.io.File

/** Pull the MP3 (reusing an already-downloaded cut copy) and parse it
 *  as an [Mp3Index]; reports download progress through [progress]. */
internal suspend fun loadMp3Index(
    src: File, ctx: Context, t: MusicApi.Track, progress: MutableFloatState,
): Mp3Index {
    // An existing file skips the download entirely, so progress is only updated when
    // Offline.copyTo actually fetches the audio.
    if (!src.exists()) {
        Offline.copyTo(ctx, t.id, t.audioUrl, src) { progress.floatValue = it }
    }
    return Mp3Index.read(src)
}
