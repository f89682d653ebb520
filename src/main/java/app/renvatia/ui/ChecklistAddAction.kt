/*
 * Adds a checklist item on the server using the trimmed label, the daily flag and today's date. On
 * success it clears the label and bumps the reload counter, and on failure it puts the exception
 * message into the error state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import java.time.LocalDate
import java.util.concurrent.CancellationException

internal suspend fun addChecklistItem(
    ctx: Context,
    todayDate: LocalDate,
    label: MutableState<String>,
    daily: MutableState<Boolean>,
    reload: MutableState<Int>,
    error: MutableState<String?>
) {
    // Cancellation is passed on; any other failure is shown as an error.
    val result = try {
        Result.success(CalendarApi.addChecklist(ctx, label.value.trim(), daily.value, todayDate.toString()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure<CalendarApi.ChecklistItem>(e)
    }
    result.onSuccess {
        label.value = ""
        reload.value = reload.value + 1
    }
    // A failure whose message is null shows the exception's string form.
    result.onFailure { error.value = it.message ?: it.toString() }
}
