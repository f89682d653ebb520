/*
 * Builds the add-service form for an asset and saves it through ThingsApi.addMaintenance. Each
 * field reads and writes its own caller-owned state, so values live outside this composable and
 * the caller decides when to reset them. Saving runs in the given scope. On success the form
 * closes and onChanged is called. On failure the exception message goes into errorState.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.PrimaryButton
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The add-service form: type, on, cost + odometer, next due, notes. */
@Composable
internal fun ColumnScope.AddServiceForm(
    scope: CoroutineScope,
    ctx: Context,
    asset: ThingsApi.Asset,
    onChanged: () -> Unit,
    typeState: MutableState<String>,
    onState: MutableState<String>,
    costState: MutableState<String>,
    odoState: MutableState<String>,
    nextState: MutableState<String>,
    descState: MutableState<String>,
    addServiceState: MutableState<Boolean>,
    errorState: MutableState<String?>,
) {
    Field(typeState.value, { typeState.value = it }, stringResource(R.string.mobile_thType))
    DateField(onState.value, { onState.value = it }, stringResource(R.string.mobile_calDate))
    Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
        // Cost and odometer share one row, each taking an equal share of the width through
        // weight(1f).
        Field(costState.value, { costState.value = it }, stringResource(R.string.mobile_thCost), Modifier.weight(1f), true)
        Field(odoState.value, { odoState.value = it }, stringResource(R.string.mobile_thOdometer), Modifier.weight(1f), true)
    }
    DateField(nextState.value, { nextState.value = it }, stringResource(R.string.mobile_thNextDue))
    Field(descState.value, { descState.value = it }, stringResource(R.string.mobile_thNotes), maxLines = 2)
    PrimaryButton(stringResource(R.string.common_save), {
        scope.launch {
            // Cancellation propagates; any other failure is shown as the error.
            val result = try {
                ThingsApi.addMaintenance(
                    ctx,
                    asset.id,
                    typeState.value,
                    onState.value,
                    costState.value.toDoubleOrNull(),
                    descState.value,
                    odoState.value.toDoubleOrNull(),
                    nextState.value.ifBlank { null },
                )
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // The form is hidden before onChanged runs, and errorState is written only on failure.
            result.onSuccess {
                addServiceState.value = false
                onChanged()
            }
            // A throwable with no message sets errorState to null.
            result.onFailure { errorState.value = it.message }
        }
    })
}
