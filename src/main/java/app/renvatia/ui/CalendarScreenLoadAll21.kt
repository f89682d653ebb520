/*
 * Loads the expense activities for the month held in monthDelegate into monthSpendDelegate, or
 * stores the failure's message in errorDelegate. It suspends until the call finishes.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import java.time.YearMonth
import java.util.concurrent.CancellationException

private class CalendarScreenLoadAll21(
    private val ctx: Context,
    private val monthDelegate: MutableState<YearMonth>,
    private val monthSpendDelegate: MutableState<List<CalendarApi.Activity>?>,
    private val errorDelegate: MutableState<String?>,
) {
    suspend operator fun invoke() {
        // Cancellation propagates; any other failure is reported as an error message.
        val r = try {
            // The month key is YearMonth.toString, which is in ISO yyyy-MM form.
            Result.success(CalendarApi.expenses(ctx, monthDelegate.value.toString()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // A success does not clear an error message left by an earlier load.
        r.onSuccess {
            monthSpendDelegate.value = it
        }
        // On failure the previous spend list is kept. A Throwable without a message writes null.
        r.onFailure {
            errorDelegate.value = it.message
        }
    }
}
