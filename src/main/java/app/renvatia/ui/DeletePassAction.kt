/*
 * Deletes a pass through PassApi and calls onBack only when the deletion succeeds, rethrowing
 * cancellation instead of swallowing it.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.PassApi
import java.util.concurrent.CancellationException

internal class DeletePassAction(private val context: Context, private val pass: PassApi.Pass,
    private val onBack: () -> Unit) {
suspend fun execute() = runCatching { PassApi.delete(context, pass.id) }
    .onFailure { if (it is CancellationException) throw it }.onSuccess { onBack() }
}
