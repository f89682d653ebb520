/*
 * Selects a playlist by storing only its id in the shared selection state.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi

private class PlaylistSelector(
    private val pl: MusicApi.Playlist,
    private val playlist: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        playlist.value = pl.id
    }
}
