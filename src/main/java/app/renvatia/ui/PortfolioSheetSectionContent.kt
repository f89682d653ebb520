/*
 * Shows the buy/sell form for one holding and sends the entered trade when saved. All form values
 * live in MutableState objects passed in by the caller, so edits made here recompose whoever else
 * reads them. Saving launches a coroutine on the given scope that calls ThingsApi.trade. On
 * success the numeric fields are cleared and two reload counters are bumped; on failure the
 * exception message goes into errorState.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.Segmented
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller owns every state; this class only reads and writes them and never creates its own.
 */
internal class PortfolioSheetSectionContent(
    private val scope: CoroutineScope,
    private val context: Context,
    private val holding: ThingsApi.Holding,
    private val sideState: MutableState<String>,
    private val unitsState: MutableState<String>,
    private val priceState: MutableState<String>,
    private val feeState: MutableState<String>,
    private val onState: MutableState<String>,
    private val tradeReloadState: MutableState<Int>,
    private val reloadState: MutableState<Int>,
    private val errorState: MutableState<String?>,
) {
    @Composable
    operator fun invoke(sectionCard: ColumnScope) {
        Column(
            Modifier
                .padding(horizontal = S.md)
                .padding(bottom = S.md),
            verticalArrangement = Arrangement.spacedBy(S.sm),
            horizontalAlignment = Alignment.Start,
        ) {
            // sideState must hold "buy" or "sell", because the !! lookup on the next line throws
            // for any other key.
            val sides = mapOf("buy" to stringResource(R.string.mobile_thBuy), "sell" to stringResource(R.string.mobile_thSell))
            Segmented(sides.values.toList(), sides[sideState.value]!!, {
                // Segmented reports the chosen label, so the key is found again by matching the
                // label.
                sideState.value = sides.entries.first { (_, v) -> v == it }.key
            })
            Row(
                horizontalArrangement = Arrangement.spacedBy(S.sm),
                verticalAlignment = Alignment.Top,
            ) {
                Field(unitsState.value, { unitsState.value = it }, stringResource(R.string.mobile_thUnits), Modifier.weight(1f), true)
                Field(priceState.value, { priceState.value = it }, stringResource(R.string.mobile_thPrice), Modifier.weight(1f), true)
                Field(feeState.value, { feeState.value = it }, stringResource(R.string.mobile_thFee), Modifier.weight(1f), true)
            }
            DateField(onState.value, { onState.value = it }, stringResource(R.string.mobile_calDate))
            val saveLabel = stringResource(R.string.common_save)
            // Save is enabled only when units and price both parse to numbers above zero. For
            // example, units "2" with price "0" or "abc" leaves it disabled.
            PrimaryButton(saveLabel, {
                scope.launch {
                    // Cancellation propagates; any other failure is shown as an error.
                    val result: Result<Unit> = try {
                        ThingsApi.trade(
                            context,
                            holding.id,
                            onState.value,
                            sideState.value,
                            unitsState.value.toDouble(),
                            priceState.value.toDouble(),
                            feeState.value.toDoubleOrNull(),
                            null,
                        )
                        Result.success(Unit)
                    } catch (e: CancellationException) {
                        // Rethrowing keeps coroutine cancellation from being shown to the user as
                        // an error.
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    result.onSuccess {
                        // Side and date are kept, so the next trade can reuse them.
                        unitsState.value = ""; priceState.value = ""; feeState.value = ""
                        // Incrementing these counters signals whoever observes them to reload.
                        tradeReloadState.value = tradeReloadState.value + 1
                        reloadState.value = reloadState.value + 1
                    }.onFailure { errorState.value = it.message }
                }
            }, (unitsState.value.toDoubleOrNull() ?: 0.0) > 0 && (priceState.value.toDoubleOrNull() ?: 0.0) > 0)
        }
    }
}
