/*
 * Saves one day's note through CalendarApi, then either shows a confirmation toast and dismisses,
 * or puts the failure message into the error state.
 */
package app.renvatia.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi

import java.time.LocalDate
import java.util.concurrent.CancellationException

/**
 * The day is sent as LocalDate's ISO-8601 string. The error can be set to null if the exception
 * carries no message.
 */
private suspend fun saveDayNote(
    ctx: Context,
    day: LocalDate,
    t: String,
    onDismiss: () -> Unit,
    error: MutableState<String?>,
) {
    // Cancellation propagates; any other failure is shown as the error.
    val result = try {
        CalendarApi.putDayNote(ctx, day.toString(), t)
        Result.success(Unit)
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not reported as a save error.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result
        .onSuccess {
            Toast.makeText(ctx, ctx.getString(R.string.mobile_calSaved), Toast.LENGTH_SHORT).show()
            onDismiss()
        }
        .onFailure { error.value = it.message }
}
