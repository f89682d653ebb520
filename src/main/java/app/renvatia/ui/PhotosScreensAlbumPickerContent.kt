/*
 * Renders the album list inside a column: one ListRow per album showing its title and count, each
 * calling onPick with that album when clicked, plus a placeholder text when the list is empty.
 * Because albums.value is read during composition, assigning a new list to the state recomposes
 * the rows.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.PhotosApi
import app.renvatia.ui.kit.ListRow

internal class PhotosScreensAlbumPickerContent(
    private val albums: MutableState<List<PhotosApi.Album>>,
    private val onPick: (PhotosApi.Album) -> Unit,
) {
    @Composable
    fun ColumnScope.Content() {
        albums.value.forEach { a ->
            // Memoize the per-item click lambda, keyed on onPick and the album.
            val rowClick = remember(onPick, a) { { onPick(a) } }
            ListRow(
                title = a.title,
                trailing = a.count.toString(),
                onClick = rowClick,
            )
        }
        // This check runs after the loop, so the placeholder appears only in place of rows and
        // never alongside them.
        if (albums.value.isEmpty()) {
            Text(
                stringResource(R.string.common_nothingYet),
                style = Txt.sm, color = C.muted,
                modifier = Modifier.padding(S.md),
            )
        }
    }
}
