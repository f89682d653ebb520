/*
 * Deletes the countdown being edited through CalendarApi by its id, then runs onSaved on success
 * or stores the failure's message in errorState, while cancellation is rethrown so the calling
 * coroutine still stops.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.CalendarApi

import java.util.concurrent.CancellationException

internal suspend fun countdownDelete(
    existing: CalendarApi.DateCalc,
    ctx: Context,
    onSaved: () -> Unit,
    errorState: MutableState<String?>,
) {
    // Cancellation is passed on; any other failure is reported to the form.
    val result = try {
        CalendarApi.deleteCountdown(ctx, existing.id)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        Result.failure(t)
    }
    result.onSuccess { onSaved() }
        .onFailure { t -> errorState.value = t.message }
}
