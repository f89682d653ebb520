/*
 * Shows a bill in a sheet where the user can edit its amount and mark it paid through snapBill. On
 * success the caller is told to refresh and the sheet closes; on failure it stays open so the user
 * can retry.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.PrimaryButton
import kotlinx.coroutines.launch

@Composable
private fun BillDetail(
    bill: ThingsApi.Bill, onClose: () -> Unit, onChanged: () -> Unit,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // The amount is held as text so the field can show partial or empty input while the user
    // types.
    var amount by remember { mutableStateOf(bill.amount.toString()) }
    var busy by remember { mutableStateOf(false) }
    ToolSheet(title = bill.vendor, subtitle = bill.biller, onDismiss = onClose) {
        FormSection(stringResource(R.string.mobile_thAmount)) {
            MoneyField(
                value = amount,
                onValueChange = { amount = sanitizeIntInput(it) },
                label = stringResource(R.string.mobile_thAmount),
            )
        }
        PrimaryButton(
            stringResource(R.string.mobile_thMarkPaid),
            { scope.launch {
                // Disables the button while the request runs, so repeated taps cannot send
                // duplicate payments.
                busy = true
                runCatching {
                    // Text that is empty or not a number, such as "", falls back to the bill's
                    // original amount.
                    snapBill(ctx, bill.id, amount.toIntOrNull() ?: bill.amount)
                }
                    .onSuccess { onChanged(); onClose() }
                    .onFailure { /* keep open */ }
                // Runs after either outcome, so the button is enabled again after a failure.
                busy = false
            } },
            enabled = !busy,
        )
    }
}
