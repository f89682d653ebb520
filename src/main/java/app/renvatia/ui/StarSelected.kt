/*
 * Stars each selected file in turn, swallowing errors except cancellation, then clears the
 * selection and increments reload.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.DriveApi
import java.util.concurrent.CancellationException

suspend fun starSelected(
    selected: MutableState<Set<String>>,
    context: Context,
    reload: MutableState<Int>,
) {
    for (s in selected.value) {
        try {
            DriveApi.setStarred(context, s, true)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            // Best-effort.
        }
    }
    // The selection is cleared even when some files failed, so failed ids are not retried.
    selected.value = emptySet()
    reload.value = reload.value + 1
}
