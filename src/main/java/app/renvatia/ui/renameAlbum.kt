/*
 * Renames an album through the network API using the trimmed field text, then closes the rename
 * dialog state whether the call succeeded or failed.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.PhotosApi
import java.util.concurrent.CancellationException

suspend fun renameAlbum(
    context: Context, album: PhotosApi.Album, name: MutableState<String>, open: MutableState<PhotosApi.Album?>,
    reload: MutableState<Int>, error: MutableState<String?>, renameOpen: MutableState<Boolean>,
) {
    // Cancellation propagates; any other failure becomes a failed Result.
    val result = try {
        PhotosApi.updateAlbum(context, album.id, title = name.value.trim())
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    // On success, the open album gets the same trimmed title locally and the reload counter grows
    // by one. On failure, only the error message is set.
    result
        .onSuccess { open.value = album.copy(title = name.value.trim()); reload.value = reload.value + 1 }
        .onFailure { error.value = it.message }
    renameOpen.value = false
}
