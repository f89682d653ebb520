/*
 * Builds a coroutine block that revokes a given item through the API, runs onChanged on success,
 * and puts the failure's message into note otherwise.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * A successful revoke never touches note, so any earlier message stays.
 */
fun entryRevokeAction(
    context: Context,
    given: HomeApi.Given,
    onChanged: () -> Unit,
    note: MutableState<String?>,
): suspend CoroutineScope.() -> Unit = {
    runCatching { HomeApi.revoke(context, given.id) }
        // Cancellation has to reach the coroutine instead of being shown as an error.
        .onFailure { if (it is CancellationException) throw it }
        .onSuccess { onChanged() }
        .onFailure { note.value = it.message }
}
