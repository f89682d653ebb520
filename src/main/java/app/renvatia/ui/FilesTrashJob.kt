/*
 * Removes each selected id, purging it when the current place is the bin and trashing it
 * otherwise, then calls loadFiles with the reload state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import java.util.concurrent.CancellationException

class FilesTrashJob(
  private val selected: MutableState<List<String>>,
  private val ctx: Context,
  private val place: MutableState<FilesPlace>,
  private val reload: MutableState<Boolean>,
) {
  suspend operator fun invoke() {
    for (id in selected.value) {
      try {
        if (place.value == FilesPlace.Bin) {
          DriveApi.purgeFile(ctx, id)
        } else {
          DriveApi.trashFile(ctx, id)
        }
      } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation stops the loop instead of being swallowed by the
        // catch-all below.
        throw e
      } catch (_: Throwable) {
        // keep going — best effort per item
      }
    }
    loadFiles(reload)
  }
}
