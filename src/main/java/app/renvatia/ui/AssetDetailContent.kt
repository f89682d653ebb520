/*
 * Renders the add-accessory form for an asset and submits it. Every field reads and writes state
 * the caller owns, so input survives recomposition. Saving posts the values, then either records
 * the failure message or closes the form and notifies the caller.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.PrimaryButton
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ColumnScope.AssetDetailContent(
    scope: CoroutineScope,
    context: android.content.Context,
    asset: ThingsApi.Asset,
    onChanged: () -> Unit,
    name: MutableState<String>, on: MutableState<String>, cost: MutableState<String>, desc: MutableState<String>, addAccessory: MutableState<Boolean>, error: MutableState<String?>,
) {
    Field(name.value, { name.value = it }, stringResource(R.string.mobile_thName))
    DateField(on.value, { on.value = it }, stringResource(R.string.mobile_calDate))
    Field(cost.value, { cost.value = it }, stringResource(R.string.mobile_thCost), decimal = true)
    Field(desc.value, { desc.value = it }, stringResource(R.string.mobile_thNotes), minLines = 2)
    PrimaryButton(stringResource(R.string.common_save), onClick = {
        scope.launch {
            // Cancellation is rethrown so a cancelled scope stops the coroutine instead of showing
            // up as an error. Any other failure puts its message in error and skips closing the
            // form.
            try {
                // The name is trimmed here, while the enabled check below only rejects names that
                // are blank.
                ThingsApi.addAccessory(context, asset.id, name.value.trim(), on.value, cost.value.toDoubleOrNull(), desc.value)
            } catch (e: CancellationException) { throw e } catch (e: Throwable) { error.value = e.message; return@launch }
            // Only a failed request is reported; errors after success propagate.
            addAccessory.value = false; onChanged()
        }
    }, enabled = name.value.isNotBlank())
}
