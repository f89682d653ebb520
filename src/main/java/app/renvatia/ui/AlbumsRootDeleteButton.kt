/*
 * Confirm button for deleting an album, launching the delete call in the given scope. Success
 * clears the open album and increments the reload counter, failure stores the error message, and
 * either way the confirm dialog flag is cleared afterwards.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.R
import app.renvatia.net.PhotosApi

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun AlbumsRootDeleteButton(
  scope: CoroutineScope,
  context: Context,
  a: PhotosApi.Album,
  open: MutableState<PhotosApi.Album?>,
  reload: MutableState<Int>,
  error: MutableState<String?>,
  deleteOpen: MutableState<Boolean>,
) {
  TextButton(onClick = {
    scope.launch {
      val result = try {
        PhotosApi.deleteAlbum(context, a.id)
        Result.success(Unit)
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        Result.failure(e)
      }
      result
        .onSuccess {
          open.value = null
          reload.value = reload.value + 1
        }
        .onFailure { error.value = it.message }
      deleteOpen.value = false
    }
  }) {
    Text(stringResource(R.string.folder_del_confirm_btn), color = M3.danger, style = M3TypeScale.LabelLarge) }
}
