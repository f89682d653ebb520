/*
 * A click handler that records which playlist's menu is open by storing that playlist in the
 * shared state.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi

private class PlaylistMenuOpener(
    private val playlist: MusicApi.Playlist,
    private val playlistMenu: MutableState<MusicApi.Playlist?>,
) : () -> Unit {
    override fun invoke() {
        playlistMenu.value = playlist
    }
}
