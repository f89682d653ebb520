/*
 * Deletes an existing expense on the server inside a coroutine. It calls onSaved on success and
 * puts the exception message in error on failure. Cancellation is rethrown, so a cancelled scope
 * stops instead of reporting an error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class ExpenseDeleteCoroutine(
    private val ctx: Context,
    private val existing: CalendarApi.Expense,
    private val onSaved: () -> Unit,
    private val error: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Cancellation is rethrown; any other failure ends up in the error state
        val result = try {
            CalendarApi.deleteExpense(ctx, existing.id)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        if (result.isSuccess) {
            // No local list is changed here; onSaved is the caller's only sign that the delete
            // succeeded.
            onSaved()
        }
        val failure = result.exceptionOrNull()
        if (failure != null) {
            error.value = failure.message
        }
    }
}
