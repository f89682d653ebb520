/*
 * Renders a share-all row with the share icon, and opening it sets the flag for the
 * share-collection view.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

private class ShareAllItem(
    private val shareCollectionOpen: MutableState<Boolean>,
) {

    @Composable
    fun LazyItemScope.Content() {
        // This row passes an icon, where the playlist-add row passes the cover flag instead.
        PlaylistRow(stringResource(R.string.mobile_playShareAll), null,
            icon = Ink.share, onOpen = { shareCollectionOpen.value = true })
    }
}
