/*
 * Sends one day's log, built from the editor's Compose state, to CycleApi.saveDay and calls
 * onSaved only when that call returns normally; any other failure puts its message into error and
 * skips onSaved.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.CycleApi
import java.time.LocalDate
import java.util.concurrent.CancellationException

internal suspend fun saveDayLog(
    context: Context,
    date: LocalDate,
    flow: MutableIntState,
    pain: MutableFloatState,
    symptoms: MutableState<List<String>>,
    mood: MutableState<String>,
    note: MutableState<String>,
    onSaved: () -> Unit,
    error: MutableState<String?>,
) {
    try {
        // Pain is truncated to an Int and sent as null when that is zero or below, so 0.7 sends
        // null and 3.9 sends 3.
        CycleApi.saveDay(
            context,
            CycleApi.Day(
                date = date.toString(),
                flow = flow.intValue,
                painLevel = pain.floatValue.toInt().takeIf { it > 0 },
                symptoms = symptoms.value.toList(),
                mood = mood.value,
                note = note.value,
            ),
        )
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the calling coroutine still propagates instead of showing up
        // as an error.
        throw e
    } catch (t: Throwable) {
        error.value = t.message
        return
    }
    onSaved()
}
