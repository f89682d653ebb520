/*
 * Deletes a debt through CalendarApi, then bumps a Compose counter state on success so whatever
 * observes it reloads.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import java.util.concurrent.CancellationException

/** Delete the debt [d] then refresh the list. */
suspend fun deleteDebtAndReload(ctx: Context, d: CalendarApi.Debt, reloadState: MutableState<Int>) {
    val result = try {
        CalendarApi.deleteDebt(ctx, d.id)
        Result.success(Unit)
    } catch (ce: CancellationException) {
        // Rethrown so the coroutine stops instead of the cancellation being recorded as a failure.
        throw ce
    } catch (e: Throwable) {
        Result.failure(e)
    }
    // Only success changes the counter (for example, 3 becomes 4), so a failed delete triggers no
    // reload.
    result.onSuccess { reloadState.value = reloadState.value + 1 }
}
