/*
 * Builds a coroutine block that offers an entry to a handle with a message and reports the outcome
 * in note: a confirmation string on success, the error message on failure.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import app.renvatia.net.HomeApi
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * shareOpen is closed after either outcome, but a cancellation is rethrown before that line and
 * leaves it open.
 */
fun entryShareAction(
    context: Context,
    entry: HomeApi.Entry,
    handle: String,
    message: String,
    onChanged: () -> Unit,
    note: MutableState<String?>,
    shareOpen: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    runCatching { HomeApi.offer(context, entry.kind, entry.id, handle, message) }
        // Cancellation has to reach the coroutine instead of being shown as an error.
        .onFailure { if (it is CancellationException) throw it }
        .onSuccess {
            note.value = context.getString(R.string.mobile_shared)
            onChanged()
        }
        .onFailure { note.value = it.message }
    shareOpen.value = false
}
