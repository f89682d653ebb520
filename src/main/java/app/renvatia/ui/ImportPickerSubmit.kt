/*
 * Sends the picked ids for one pass and category kind to PassApi.addItems, then reports the
 * outcome through shared state: an error message on failure, onDone on success.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.PassApi
import java.util.concurrent.CancellationException

private class ImportPickerSubmit(
    private val ctx: Context,
    private val passId: String,
    private val cat: PassCat,
    private val picked: MutableState<Set<String>>,
    private val onDone: () -> Unit,
    private val error: MutableState<String?>,
    private val busy: MutableState<Boolean>,
) {
    suspend fun submit() {
        try {
            PassApi.addItems(ctx, passId, cat.kind, picked.value.toList())
        } catch (t: Throwable) {
            // Cancellation is rethrown so the coroutine stops, and busy is left unchanged in that
            // case.
            if (t is CancellationException) throw t
            error.value = t.message
            busy.value = false
            return
        }
        // onDone runs before busy is cleared.
        onDone()
        busy.value = false
    }
}
