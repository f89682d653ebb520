/*
 * Saves a day's note through CalendarApi, then shows a confirmation toast and advances a shared
 * reload counter, or records the failure message.
 */
package app.renvatia.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import java.time.LocalDate
import java.util.concurrent.CancellationException

/** PUT the note, then bump the reload counter so the list refetches; failures go to the error state. */
internal class NoteSheetSaveAction(
    private val context: Context,
    private val t: String,
    private val current: MutableState<LocalDate>,
    private val end: MutableState<LocalDate?>,
    private val reload: MutableState<Int>,
    private val error: MutableState<String?>,
) {
    suspend operator fun invoke() {
        try {
            // Dates are sent as ISO strings from LocalDate.toString, and a null end becomes a null
            // endDate.
            CalendarApi.putDayNote(
                context = context,
                date = current.value.toString(),
                content = t,
                endDate = end.value?.toString(),
            )
        } catch (ce: CancellationException) {
            // Rethrown so that coroutine cancellation propagates and is not shown as a save error.
            throw ce
        } catch (e: Throwable) {
            error.value = e.message
            // Returning here skips the toast and the counter bump, so a failed save triggers no
            // refetch.
            return
        }
        Toast.makeText(
            context,
            context.getString(R.string.mobile_calSaved),
            Toast.LENGTH_SHORT,
        ).show()
        // Any increment, such as 3 to 4, gives readers of reload a new value to react to.
        reload.value = reload.value + 1
    }
}
