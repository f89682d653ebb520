/*
 * Reads the edited fields from UI state when it is called and sends them, trimmed, with the track
 * id.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi

// Renames a track's title, artist and album; a blank artist or album is sent as null.
internal suspend fun renameTrack(
    context: Context, track: MusicApi.Track,
    title: MutableState<String>, artist: MutableState<String>, album: MutableState<String>,
) {
    // A title made only of spaces is sent as an empty string, not as null.
    MusicApi.rename(
        context, track.id,
        title.value.trim(), artist.value.trim().ifBlank { null }, album.value.trim().ifBlank { null },
    )
}
