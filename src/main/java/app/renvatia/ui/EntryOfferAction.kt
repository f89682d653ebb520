/*
 * Builds a suspend offer callback that sends the entry to a handle with a message, runs onChanged,
 * and yields the handle, with any failure returned inside the Result.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import kotlin.coroutines.cancellation.CancellationException
import app.renvatia.net.HomeApi

fun ColumnScope.entryOfferAction(
    context: Context,
    entry: HomeApi.Entry,
    onChanged: () -> Unit,
): suspend (String, String) -> Result<String> = { handle, message ->
    runCatching {
        HomeApi.offer(context, entry.kind, entry.id, handle, message)
        onChanged()
        handle
    }.onFailure { if (it is CancellationException) throw it }
}
