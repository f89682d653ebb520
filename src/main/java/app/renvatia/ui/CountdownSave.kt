/*
 * Reads the edit form's state holders, trims the name and turns both dates into ISO-8601 text,
 * then either creates a new countdown or updates the one being edited through CalendarApi. The
 * call is wrapped in a Result, so success runs onSaved and any failure other than cancellation
 * writes its message into errorState.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.CalendarApi

import java.time.LocalDate
import java.util.concurrent.CancellationException

// Persists the form and reports the outcome via [onSaved] / [errorState].
internal suspend fun countdownSave(
    existing: CalendarApi.DateCalc?,
    ctx: Context,
    nameState: MutableState<String>,
    typeState: MutableState<String>,
    dateState: MutableState<LocalDate>,
    iconState: MutableState<String?>,
    noteState: MutableState<String>,
    categoryState: MutableState<String>,
    endState: MutableState<LocalDate?>,
    onSaved: () -> Unit,
    errorState: MutableState<String?>,
) {
    // Cancellation is passed on; any other failure is reported to the form.
    val result = try {
        // Only the name is trimmed; type, icon, note and category are sent exactly as held in the
        // form.
        val n = nameState.value.trim()
        val t = typeState.value
        val d = dateState.value.toString()
        val i = iconState.value
        val note = noteState.value
        val c = categoryState.value
        // A missing end date stays null rather than becoming the text "null".
        val e = endState.value?.toString()
        Result.success(
            if (existing == null) {
                CalendarApi.addCountdown(ctx, n, t, d, i, note, c, e)
            } else {
                CalendarApi.updateCountdown(ctx, existing.id, n, t, d, i, note, c, e)
            }
        )
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        Result.failure(t)
    }
    result.onSuccess { onSaved() }
        .onFailure { t -> errorState.value = t.message }
}
