/*
 * Saves the daily budget through CalendarApi inside a coroutine launched on the given scope. On
 * success it passes the value back through onBudget and shows a short confirmation toast. On
 * failure it writes the exception's message into the shared error state for the caller to display.
 */
package app.renvatia.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Persists + confirms the daily budget; the real failure message surfaces. */
fun saveDailyBudget(
    scope: CoroutineScope,
    context: Context,
    budget: Int,
    onBudget: (Int) -> Unit,
    errorState: MutableState<String?>
) {
        // The function returns at once, and the save finishes later inside this coroutine.
        scope.launch {
            // Like runCatching, but cancellation is rethrown instead of captured.
            val result = try {
                CalendarApi.setDailyBudget(context, budget)
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result
                .onSuccess {
                    // onBudget is called only after setDailyBudget returns without throwing, so
                    // the caller only ever sees a budget the save accepted.
                    onBudget(budget)
                    Toast.makeText(context, context.getString(R.string.mobile_calSaved), Toast.LENGTH_SHORT).show()
                }
                .onFailure { errorState.value = it.message }
        }
    }
