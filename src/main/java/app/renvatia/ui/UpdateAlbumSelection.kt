/*
 * Sets the album's cover to one selected id and reports any failure through error, then clears the
 * selection and calls the optional callback even when the update failed.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.PhotosApi
import java.util.concurrent.CancellationException

suspend fun updateAlbumSelection(
    onChangedAlbum: (() -> Unit)?,
    context: Context,
    albumId: String?,
    selected: MutableState<Set<String>>,
    error: MutableState<String?>,
) {
    try {
        // A null albumId or an empty selection throws here and lands in the Throwable branch, so
        // its message becomes the error; with several ids, the set's iteration order picks the
        // cover.
        PhotosApi.updateAlbum(context, albumId!!, coverFileId = selected.value.first())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        error.value = e.message
    }
    selected.value = emptySet()
    onChangedAlbum?.invoke()
}
