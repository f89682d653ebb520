/*
 * Plays a vault file by wrapping it as a MusicApi.Movie for the shared VideoPlayerScreen. The file
 * id fills both id slots, and its title, duration, favorite flag, resume position and thumbnail
 * carry over. The movie is tagged "private", with an empty list in the last slot.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import app.renvatia.net.AdultApi
import app.renvatia.net.MusicApi

internal class VideoPlayerPane(
    private val h: VideoPlayerDeps,
    private val file: AdultApi.File,
) {
    @Composable
    fun Content() {
        // Vault files are played through the shared player as private movies
        val movie = MusicApi.Movie(
            file.id, file.id, file.title, null, null, file.durationMs, 0, file.favorite,
            file.resumeMs, "private", "", file.thumbUrl, emptyList(),
        )
        VideoPlayerScreen(movie, { h.video.value = null }, true)
    }
}
