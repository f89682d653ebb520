/*
 * Renders a lazy-list row that, when opened, sets the new-playlist flag to true so whatever
 * observes the flag can react.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

private class PlaylistAddItem(
    private val newPlaylist: MutableState<Boolean>,
) {

    @Composable
    fun LazyItemScope.Content() {
        // The row only raises the flag; nothing here sets it back to false.
        PlaylistRow(stringResource(R.string.mobile_playPlaylistAdd), null, cover = true,
            onOpen = { newPlaylist.value = true })
    }
}
