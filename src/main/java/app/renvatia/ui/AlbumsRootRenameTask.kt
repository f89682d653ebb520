/*
 * Sets an album's cover file id through the API. On success the open album state is replaced with
 * a copy holding the new id, and on failure the exception message is stored in error.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.PhotosApi

import java.util.concurrent.CancellationException

private suspend fun AlbumsRootRenameTask(
  context: Context,
  a: PhotosApi.Album,
  value: String,
  open: MutableState<PhotosApi.Album?>,
  error: MutableState<String?>,
) {
  val result = try {
    PhotosApi.updateAlbum(context, a.id, coverFileId = value)
    Result.success(Unit)
  } catch (e: CancellationException) {
    // Rethrown so cancellation propagates rather than being stored as an error.
    throw e
  } catch (e: Throwable) {
    Result.failure(e)
  }
  result
    .onSuccess { open.value = a.copy(coverFileId = value) }
    .onFailure { error.value = it.message }
}
