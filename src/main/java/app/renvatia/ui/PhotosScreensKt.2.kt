package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.PhotosApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun getPhotos(photos: MutableState<List<PhotosApi.Photo>>) = photos.value

private fun isLoading(loading: MutableState<Boolean>) = loading.value

private fun setLoading(loading: MutableState<Boolean>, value: Boolean) {
        loading.value = value
    }

private fun getMessage(message: MutableState<String>) = message.value

fun getCols(cols: MutableState<Int>) = cols.value

fun setCols(cols: MutableState<Int>, value: Int) {
        cols.value = value
    }

fun getSelected(selected: MutableState<Set<String>>) = selected.value

private fun getCover(cover: MutableState<Int?>) = cover.value

private fun getViewing(viewing: MutableState<PhotosApi.Photo?>) = viewing.value

private fun isShowAlbumPicker(showAlbumPicker: MutableState<Boolean>) = showAlbumPicker.value

fun setShowAlbumPicker(showAlbumPicker: MutableState<Boolean>, value: Boolean) {
        showAlbumPicker.value = value
    }

private fun isShowCreateAlbum(showCreateAlbum: MutableState<Boolean>) = showCreateAlbum.value

private fun setShowCreateAlbum(showCreateAlbum: MutableState<Boolean>, value: Boolean) {
        showCreateAlbum.value = value
    }

private fun setCoverForSelected(
    scope: CoroutineScope,
    runAction: () -> Unit,
    ctx: Context,
    album: String,
    photos: MutableState<List<PhotosApi.Photo>>,
    message: MutableState<String>,
    selectedIds: MutableState<Set<String>>,
) {
    scope.launch {
                // runAction runs only after every setPhotoCover call returns, and photos reload
                // only on that success path. A throw stops the loop, skips both, and shows the
                // exception message, or "Failed" if it has none.
                runCatching {
                    for (id in selectedIds.value) exports.setPhotoCover(ctx, album, id)
                    runAction()
                }.onFailure { message.value = it.message ?: "Failed" }.onSuccess { photos.value = exports.loadAlbumPhotos(ctx, album) }
            }
}

private fun removeSelectedFromAlbum(
    scope: CoroutineScope,
    runAction: () -> Unit,
    ctx: Context,
    album: String,
    photos: MutableState<List<PhotosApi.Photo>>,
    selectedIds: MutableState<Set<String>>,
) {
    scope.launch {
                // Nothing here catches failures. If removal throws, runAction and the photo reload
                // are skipped and the exception leaves the coroutine.
                exports.removeFromAlbum(ctx, album, selectedIds.value)
                runAction()
                photos.value = exports.loadAlbumPhotos(ctx, album)
            }
}

private fun starSelected(
    scope: CoroutineScope,
    selectedIds: MutableState<Set<String>>,
    ctx: Context,
    albums: MutableState<List<PhotosApi.Album>>,
) {
    scope.launch {
                // The selection is cleared only after starPhotos returns, so a throw keeps the
                // current selection. The album list is reloaded afterwards, not the photos.
                exports.starPhotos(ctx, selectedIds.value)
                selectedIds.value = emptySet<String>()
                albums.value = exports.loadAlbums(ctx)
            }
}

private fun trashSelected(
    scope: CoroutineScope,
    selectedIds: MutableState<Set<String>>,
    ctx: Context,
    albums: MutableState<List<PhotosApi.Album>>,
) {
    scope.launch {
                // The selection is cleared only after trashPhotos returns, so a throw keeps the
                // current selection. The album list is reloaded afterwards, not the photos.
                exports.trashPhotos(ctx, selectedIds.value)
                selectedIds.value = emptySet<String>()
                albums.value = exports.loadAlbums(ctx)
            }
}

private fun openAlbum(
    scope: CoroutineScope,
    ctx: Context,
    albums: MutableState<List<PhotosApi.Album>>,
    selectedAlbum: MutableState<PhotosApi.Album?>,
    photos: MutableState<List<PhotosApi.Photo>>,
    a: PhotosApi.Album,
) {
    scope.launch {
                             // Symlinking and reloading share one runCatching, so albums changes
                             // only when both succeed. The album opens either way.
                             runCatching {
                                 exports.symlinkAlbums(ctx, listOf(a.id)); exports.loadAlbums(ctx)
                             }.onSuccess { albums.value = it }
                             selectedAlbum.value = a
                             // A failed photo load opens the album as empty instead of ending the
                             // coroutine.
                             photos.value = runCatching { exports.loadAlbumPhotos(ctx, a.id) }.getOrDefault(emptyList())
                         }
}

/** Bulk-action bar for selected photos: count + Set Cover (when exactly
 *  one), Remove from Album (album view), else Add to Album/Star, then Trash and a close button. */
@Composable
private fun PhotoSelectionBar(
    count: Int,
    isAlbum: Boolean,
    modifier: Modifier,
    onAddToAlbum: () -> Unit,
    onRemoveFromAlbum: () -> Unit,
    onSetCover: () -> Unit,
    onStar: () -> Unit,
    onTrash: () -> Unit,
    onClear: () -> Unit,
) {
    Row(
        modifier.fillMaxWidth().padding(S.md).clip(Radii.xl).background(C.navy)
            .padding(horizontal = S.md, vertical = S.sm),
        horizontalArrangement = Arrangement.spacedBy(S.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("$count", style = Txt.h3, color = C.onBlue)
        // The weight-1 spacer pushes every action after the count to the end of the row.
        Spacer(Modifier.weight(1f))
        if (isAlbum) {
            // Set Cover appears only when exactly one photo is selected. Remove from Album shows
            // for any count.
            if (count == 1) Text(
                stringResource(R.string.mobile_phSetCover),
                Modifier.clickable { onSetCover() }.padding(S.xs),
                style = Txt.sm,
                color = C.onBlue,
            )
            Text(
                stringResource(R.string.mobile_phRemoveFromAlbum),
                Modifier.clickable { onRemoveFromAlbum() }.padding(S.xs),
                style = Txt.sm,
                color = C.onBlue,
            )
        } else {
            Text(
                stringResource(R.string.mobile_phAddToAlbum),
                Modifier.clickable { onAddToAlbum() }.padding(S.xs),
                style = Txt.sm,
                color = C.onBlue,
            )
            Text(
                stringResource(R.string.mobile_filesStar),
                Modifier.clickable { onStar() }.padding(S.xs),
                style = Txt.sm,
                color = C.onBlue,
            )
        }
        // Trash and the close button show in both album and non-album views.
        Text(
            stringResource(R.string.mobile_filesTrash),
            Modifier.clickable { onTrash() }.padding(S.xs),
            style = Txt.sm,
            color = C.yellow,
        )
        Text("✕", Modifier.clickable { onClear() }.padding(S.xs), style = Txt.lg, color = C.onBlue)
    }
}
