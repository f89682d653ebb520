/*
 * Loads the month data for the month held in monthDelegate into dataDelegate, or stores the
 * failure's message in errorDelegate. It suspends until the call finishes.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import java.time.YearMonth
import java.util.concurrent.CancellationException

private class CalendarScreenLoadAll22(
    private val ctx: Context,
    private val monthDelegate: MutableState<YearMonth>,
    private val dataDelegate: MutableState<CalendarApi.Month?>,
    private val errorDelegate: MutableState<String?>,
) {
    suspend operator fun invoke() {
        // Cancellation propagates; any other failure is reported as an error message.
        val r = try {
            // The month key is YearMonth.toString, in ISO yyyy-MM form, the same key the expenses
            // load uses.
            Result.success(CalendarApi.month(ctx, monthDelegate.value.toString()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // A success does not clear an error message left by an earlier load.
        r.onSuccess {
            dataDelegate.value = it
        }
        // On failure the previous month data is kept. A Throwable without a message writes null.
        r.onFailure {
            errorDelegate.value = it.message
        }
    }
}
