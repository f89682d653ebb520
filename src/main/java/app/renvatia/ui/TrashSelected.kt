/*
 * Trashes each selected file in turn, ignoring per-file failures, then clears the selection and
 * increments the reload counter once for the whole batch.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import java.util.concurrent.CancellationException

suspend fun trashSelected(
    selected: MutableState<Set<String>>,
    context: Context,
    reload: MutableState<Int>,
) {
    for (s in selected.value) {
        try {
            DriveApi.trashFile(context, s)
        } catch (e: CancellationException) {
            // Cancellation ends the loop early and skips the reset below, so the selection and
            // reload stay unchanged.
            throw e
        } catch (_: Throwable) {
            // Batch is best-effort.
        }
    }
    selected.value = emptySet()
    reload.value = reload.value + 1
}
