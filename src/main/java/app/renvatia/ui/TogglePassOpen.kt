/*
 * Sends PassApi the inverse of the pass's current open value.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.PassApi
import java.util.concurrent.CancellationException

// Flips the pass between open and closed; a failure's message goes to the error state, cancellation is rethrown.
internal suspend fun togglePassOpen(
    context: Context,
    pass: PassApi.Pass,
    error: MutableState<String?>,
) {
    // Only error is written here; the pass object passed in keeps its old open value.
    runCatching { PassApi.setOpen(context, pass.id, !pass.open) }
        .onFailure { if (it is CancellationException) throw it; error.value = it.message }
}
