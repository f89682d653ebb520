/*
 * Creates an expense when existing is null, and otherwise updates it by id. The call sends the
 * date as ISO text, the amount v, and the category, note and store states. Success calls onSaved
 * and failure fills error.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.CalendarApi

import java.time.LocalDate
import java.util.concurrent.CancellationException

internal suspend fun saveExpenseAction(existing: CalendarApi.Expense?, ctx: Context, v: Double,
    date: MutableState<LocalDate>, categoryId: MutableState<String?>, note: MutableState<String>,
    store: MutableState<String>, onSaved: () -> Unit,
    error: MutableState<String?>, busy: MutableState<Boolean>) {
    val result = try {
        Result.success(
            if (existing == null)
                CalendarApi.addExpense(ctx, date.value.toString(), v,
                    categoryId.value, note.value, store.value)
            else CalendarApi.updateExpense(ctx, existing.id, date.value.toString(), v,
                categoryId.value, note.value, store.value)
        )
    } catch (e: CancellationException) {
        // coroutine cancellation is not reported as an error
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result.onSuccess { onSaved() }.onFailure { error.value = it.message }
    // busy is cleared after either outcome, but not when cancellation is rethrown, since that
    // leaves the function early.
    busy.value = false
}
