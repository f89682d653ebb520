/*
 * Deletes an existing expense by id through CalendarApi. Success calls onSaved and failure puts
 * the exception message into error. Cancellation is rethrown so the coroutine stops rather than
 * showing an error.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.CalendarApi

import java.util.concurrent.CancellationException

internal suspend fun deleteExpenseAction(ctx: Context, existing: CalendarApi.Expense,
    onSaved: () -> Unit, error: MutableState<String?>) {
    val result = try {
        CalendarApi.deleteExpense(ctx, existing.id)
        Result.success(Unit)
    } catch (e: CancellationException) {
        // coroutine cancellation is not reported as an error
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result.onSuccess { onSaved() }.onFailure { error.value = it.message }
}
