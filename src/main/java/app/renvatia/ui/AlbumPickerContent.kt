/*
 * Shows each album held in a state as a clickable row with its title and item count, or a muted
 * placeholder when the list is empty. Reading albums.value here makes a newly assigned list
 * recompose this content.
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

@Composable
fun ColumnScope.AlbumPickerContent(
    albums: MutableState<List<PhotosApi.Album>>,
    onPick: (PhotosApi.Album) -> Unit,
) {
    for (a in albums.value) {
        // The click lambda is remembered per onPick and album pair, so it is reused until either
        // of them changes.
        ListRow(
            title = a.title,
            subtitle = a.count.toString(),
            onClick = remember(onPick, a) { { onPick(a) } },
        )
    }
    if (albums.value.isEmpty()) {
        Text(
            stringResource(R.string.common_nothingYet),
            Modifier.padding(S.md),
            color = C.muted,
            style = Txt.sm
        )
    }
}
