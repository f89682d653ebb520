/*
 * Sends the sheet's countdown fields to CalendarApi.addCountdown, with only the name trimmed and
 * the date passed as LocalDate's ISO text. On success the adding flag is cleared and reload is
 * bumped; on failure the exception message goes into error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import java.time.LocalDate

internal suspend fun addCountdownFromSheet(
    context: Context,
    name: MutableState<String>,
    type: MutableState<String>,
    date: MutableState<LocalDate>,
    icon: MutableState<String>,
    note: MutableState<String>,
    adding: MutableState<Boolean>,
    reload: MutableState<Int>,
    error: MutableState<String?>
) {
    val result = try {
        Result.success(
            CalendarApi.addCountdown(
                context,
                name.value.trim(),
                type.value,
                date.value.toString(),
                icon.value,
                note.value
            )
        )
    } catch (t: Throwable) {
        // Cancellation is rethrown so the coroutine stops instead of the cancellation being shown
        // as an error.
        if (t is kotlinx.coroutines.CancellationException) throw t
        Result.failure(t)
    }
    result.onSuccess {
        adding.value = false
        // Incrementing, e.g. 3 to 4, always gives reload a new value.
        reload.value = reload.value + 1
    }
    // The message may be null; adding and reload stay unchanged.
    result.onFailure { error.value = it.message }
}
