/*
 * Saves an album's description through the network API, sending the value untrimmed. On success it
 * copies the description into the open album state. On failure it stores the exception message as
 * the error, and it touches no dialog or reload state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.PhotosApi
import java.util.concurrent.CancellationException

suspend fun updateAlbumDescription(context: Context, album: PhotosApi.Album, value: String, open: MutableState<PhotosApi.Album?>, error: MutableState<String?>) {
    // Cancellation propagates; any other failure becomes a failed Result.
    val result = try {
        PhotosApi.updateAlbum(context, album.id, description = value)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result
        .onSuccess { open.value = album.copy(description = value) }
        .onFailure { error.value = it.message }
}
