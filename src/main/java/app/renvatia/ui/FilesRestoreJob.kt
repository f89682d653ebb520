/*
 * Restores each selected id in turn, ignoring a failure on any single item, then calls loadFiles
 * with the reload state after the whole list.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import java.util.concurrent.CancellationException

class FilesRestoreJob(
  private val selected: MutableState<List<String>>,
  private val ctx: Context,
  private val reload: MutableState<Boolean>,
) {
  suspend operator fun invoke() {
    for (id in selected.value) {
      try {
        DriveApi.restoreFile(ctx, id)
      } catch (e: CancellationException) {
        throw e
      } catch (_: Throwable) {
        // keep going — best effort per item
      }
    }
    // This runs even if every restore failed.
    loadFiles(reload)
  }
}
