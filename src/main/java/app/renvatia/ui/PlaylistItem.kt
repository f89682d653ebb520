/*
 * Composes the row for the playlist at a given index, showing its title and track count. Its menu
 * and tap actions write that playlist into shared states.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.MusicApi

class PlaylistItem(
    private val items: List<MusicApi.Playlist>,
    private val playlistState: MutableState<MusicApi.Playlist?>,
    private val playlistMenuState: MutableState<MusicApi.Playlist?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val p = items[index]
        val title = p.title
        // The count is the number of track ids, so 12 ids give "12".
        val count = stringResource(R.string.mobile_playTracks, p.trackIds.size.toString())
        // Both actions are remembered per playlist, so they are rebuilt only when the item at this
        // index changes.
        val onMenu = remember(p) { OpenPlaylistMenuAction(p, playlistMenuState) }
        val onClick = remember(p, playlistState) { SelectPlaylistAction(p, playlistState) }
        PlaylistRow(title, count, playing = false, leading = null, onMenu = onMenu, onClick = onClick)
    }
}
