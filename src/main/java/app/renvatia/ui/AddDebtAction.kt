/*
 * Sends a new debt built from the form's field states to CalendarApi. On success it clears the
 * adding flag and bumps the reload counter; on failure it stores the exception message in error.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.CalendarApi

import java.util.concurrent.CancellationException

internal suspend fun addDebtAction(ctx: Context, name: MutableState<String>,
    amount: MutableState<String>, due: MutableState<String>, category: MutableState<String>,
    creditor: MutableState<String>, adding: MutableState<Boolean>, reload: MutableState<Int>,
    error: MutableState<String?>) {
    val result = try {
        // A non-numeric due value makes toInt throw, and the Throwable catch turns that into an
        // error message. An unparsable amount is passed on as null instead.
        Result.success(CalendarApi.addDebt(ctx, name.value.trim(),
            amount.value.toDoubleOrNull(), due.value.toInt(),
            category.value, creditor.value))
    } catch (e: CancellationException) {
        // coroutine cancellation is not reported as an error
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result.onSuccess { adding.value = false; reload.value = reload.value + 1 }
        .onFailure { error.value = it.message }
}
