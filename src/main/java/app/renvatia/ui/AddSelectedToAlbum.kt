/*
 * Adds the selected ids to the given album and stores any failure message in error, then closes
 * the album picker and clears the selection even when the call failed.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.PhotosApi
import java.util.concurrent.CancellationException

suspend fun addSelectedToAlbum(
    context: Context,
    album: PhotosApi.Album,
    selected: MutableState<Set<String>>,
    error: MutableState<String?>,
    albumPick: MutableState<Boolean>,
) {
    try {
        PhotosApi.addToAlbum(context, album.id, selected.value.toList())
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops here, leaving the picker open and the
        // selection intact.
        throw e
    } catch (e: Throwable) {
        error.value = e.message
    }
    albumPick.value = false
    selected.value = emptySet()
}
