/*
 * Updates autoExpense optimistically when the user toggles the switch. A coroutine in the caller's
 * scope then sends the value to BillChatApi and settles autoExpense from the outcome.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.net.BillChatApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * The "auto-expense" switch: flips the local state immediately, persists the new value via
 * the API (optimistic on change, reconciled on success, reverted on failure). The API returns
 * the effective flag.
 */
@Composable
private fun AutoExpenseSwitch(
    on: Boolean,
    scope: CoroutineScope,
    context: Context,
    autoExpense: MutableState<Boolean>,
) {
    // The checked state follows `on`, not autoExpense directly, so the switch moves only when the
    // caller recomposes with a new `on`.
    Switch(
        checked = on,
        onCheckedChange = { v ->
            autoExpense.value = v
            scope.launch {
                // Cancellation is rethrown; any other failure reverts the switch.
                (try {
                    // On success the flag returned by the API replaces v, so a server answer of
                    // false overrides a tap to true.
                    Result.success(BillChatApi.setAutoBillExpense(context, v))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // `on` is the position captured before the tap. For example, with on=false a
                    // tap sets true, and a failure writes false back.
                    Result.failure(e)
                })
                    .onSuccess { autoExpense.value = it }
                    .onFailure { autoExpense.value = on }
            }
        },
    )
}
