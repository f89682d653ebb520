/*
 * Saves a blank entry for a date (flow 0, with no pain, symptoms, mood or note) through the same
 * call as a full log, reporting failure through error and calling onSaved only on success.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CycleApi
import java.time.LocalDate
import java.util.concurrent.CancellationException

private suspend fun saveEmptyDayLog(
    context: Context,
    date: LocalDate,
    onSaved: () -> Unit,
    error: MutableState<String?>,
) {
    try {
        CycleApi.saveDay(
            context,
            CycleApi.Day(
                date = date.toString(),
                flow = 0,
                painLevel = null,
                symptoms = emptyList(),
                mood = null,
                note = null,
            ),
        )
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates.
        throw e
    } catch (t: Throwable) {
        error.value = t.message
        return
    }
    onSaved()
}
