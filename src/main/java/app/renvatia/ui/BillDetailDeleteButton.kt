/*
 * Renders the danger-styled delete action for a bill and runs the deletion in the caller's
 * coroutine scope. Three caller-owned states link it to the other controls: deletingState disables
 * this and the cancel button while the request runs, errorState receives the failure message, and
 * confirmDeleteState is cleared on failure so the confirm step closes. onDeleted runs only after
 * deleteBill returns without throwing.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.DangerButton
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun BillDetailDeleteButton(
    scope: CoroutineScope,
    context: Context,
    bill: ThingsApi.Bill,
    onDeleted: () -> Unit,
    deletingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    confirmDeleteState: MutableState<Boolean>,
) {
    val label = stringResource(R.string.common_delete)
    // The button is disabled while a delete is in flight, so repeated taps cannot launch a second
    // request.
    val enabled = !deletingState.value
    DangerButton(
        text = label,
        enabled = enabled,
        onClick = {
            deletingState.value = true
            scope.launch {
                // Cancellation is rethrown; any other failure is reported to the user.
                val result = try {
                    ThingsApi.deleteBill(context, bill.id)
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                result
                    .onSuccess { onDeleted() }
                    .onFailure { throwable ->
                        errorState.value = throwable.message
                        confirmDeleteState.value = false
                    }
                // This runs after either outcome and re-enables the button, so on success it comes
                // after onDeleted.
                deletingState.value = false
            }
        },
    )
}
