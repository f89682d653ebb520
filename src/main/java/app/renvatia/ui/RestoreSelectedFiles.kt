package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import kotlinx.coroutines.CancellationException

/**
 * Restores every currently-selected file, then refreshes the listing. A failed restore is skipped, so
 * one rejected restore can't stop the rest; cancellation still propagates.
 */
private suspend fun restoreSelectedFiles(
    ctx: Context,
    selected: MutableState<Set<String>>,
    reload: MutableState<Int>,
) {
  // runCatching also catches CancellationException, so it is rethrown here; otherwise a cancelled
  // scope would keep restoring the remaining ids.
  for (id in selected.value) runCatching { DriveApi.restoreFile(ctx, id) }.onFailure { if (it is CancellationException) throw it }
  load(reload)
}
