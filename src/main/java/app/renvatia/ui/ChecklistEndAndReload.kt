/*
 * Ends one checklist item as of today through CalendarApi, then bumps a shared counter. Compose
 * code that reads that counter sees a new value and reloads, but only when the end call returned
 * without throwing.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class ChecklistEndAndReload(
    private val context: Context,
    private val item: CalendarApi.ChecklistItem,
    private val todayDate: LocalDate,
    private val reloadState: MutableState<Int>,
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Cancellation is rethrown; any other failure skips the reload.
        val ended = try {
            CalendarApi.endChecklist(context, item.id, todayDate.toString())
            true
        } catch (ce: CancellationException) {
            // Rethrowing lets the coroutine's cancellation go on instead of being treated as a
            // failed call.
            throw ce
        } catch (e: Throwable) {
            false
        }
        if (ended) {
            // The counter is changed only after a successful end call; for example, 3 becomes 4,
            // so readers of the state run again.
            reloadState.value = reloadState.value + 1
        }
    }
}
