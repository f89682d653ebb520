/*
 * Save button for renaming an album: it launches a coroutine that sends the trimmed draft name to
 * PhotosApi.updateAlbum. On success it replaces the edited album with a renamed copy and bumps
 * reloadKey. On failure it stores the exception message in error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.net.PhotosApi
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun AlbumsRoot6(
    scope: CoroutineScope,
    ctx: Context,
    album: PhotosApi.Album,
    draftName: MutableState<String>,
    editing: MutableState<PhotosApi.Album?>,
    reloadKey: MutableState<Int>,
    error: MutableState<String?>,
    showRename: MutableState<Boolean>,
) {
    TextButton(
      onClick = {
          scope.launch {
            // Cancellation is rethrown; any other failure is reported through the error state.
            val result: Result<Unit> =
              try {
                // The same trim is applied to the local copy, so " Trip " becomes "Trip" both on
                // the server and on screen.
                PhotosApi.updateAlbum(ctx, album.id, draftName.value.trim())
                Result.success(Unit)
              } catch (e: CancellationException) {
                throw e
              } catch (e: Throwable) {
                Result.failure(e)
              }
            result
              .onSuccess {
                editing.value = album.copy(title = draftName.value.trim())
                // Only the change of value matters here, because it lets readers of reloadKey
                // notice that a refetch is due.
                reloadKey.value++
              }
              .onFailure { error.value = it.message }
            // This runs after either outcome, so the dialog closes even when the update failed.
            // The message stays in error.
            showRename.value = false
          }
      },
      enabled = draftName.value.isNotBlank(),
      content = { Text("Save") },
    )
}
