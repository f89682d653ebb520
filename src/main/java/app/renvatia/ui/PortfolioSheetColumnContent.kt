/*
 * Builds a trade entry form whose inputs read from and write straight into MutableState objects
 * owned by the caller, so every edit is visible outside as it happens. A segmented buy/sell
 * choice, three numeric fields and a date field feed those states. The save button launches
 * savePortfolioTrade on the supplied coroutine scope. It passes the holding, the input states, the
 * two reload counters and the error state.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.Segmented
import app.renvatia.ui.kit.PrimaryButton
import kotlinx.coroutines.launch

/** Trade-ticket form inside the holding sheet: buy/sell, units/price/fee, date, save. */
internal class PortfolioSheetColumnContent(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val context: android.content.Context,
    private val holding: ThingsApi.Holding,
    private val side: androidx.compose.runtime.MutableState<String>,
    private val units: androidx.compose.runtime.MutableState<String>,
    private val price: androidx.compose.runtime.MutableState<String>,
    private val fee: androidx.compose.runtime.MutableState<String>,
    private val on: androidx.compose.runtime.MutableState<String>,
    private val treload: androidx.compose.runtime.MutableState<Int>,
    private val reload: androidx.compose.runtime.MutableState<Int>,
    private val error: androidx.compose.runtime.MutableState<String>
) {
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(horizontal = S.md).padding(bottom = S.md),
            verticalArrangement = Arrangement.spacedBy(S.sm)
        ) {
            // Keys are the stored side codes and values are the localized labels, so side.value
            // must hold "buy" or "sell", because getValue throws for any other key.
            val sideMap = mapOf(
                "buy" to stringResource(R.string.mobile_thBuy),
                "sell" to stringResource(R.string.mobile_thSell)
            )
            // The control works only with labels, and the callback turns the picked label back
            // into its code by taking the first entry whose label matches.
            Segmented(
                sideMap.values.toList(),
                sideMap.getValue(side.value),
                { l -> side.value = sideMap.entries.first { it.value == l }.key }
            )
            // Equal weights split the row width evenly among units, price and fee.
            Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                Field(
                    units.value, { units.value = it },
                    stringResource(R.string.mobile_thUnits),
                    Modifier.weight(1f), true
                )
                Field(
                    price.value, { price.value = it },
                    stringResource(R.string.mobile_thPrice),
                    Modifier.weight(1f), true
                )
                Field(
                    fee.value, { fee.value = it },
                    stringResource(R.string.mobile_thFee),
                    Modifier.weight(1f), true
                )
            }
            DateField(
                on.value, { on.value = it },
                stringResource(R.string.mobile_calDate)
            )
            val saveTxt = stringResource(R.string.common_save)
            // The button is enabled only when units and price both parse to numbers above zero,
            // and text that does not parse counts as 0.0. For example, units "2" with price "abc"
            // leaves it disabled. Fee is never checked.
            PrimaryButton(
                saveTxt,
                {
                    // On each click the state holders themselves go to savePortfolioTrade rather
                    // than their current strings, and it runs in the caller's scope.
                    scope.launch {
                        savePortfolioTrade(
                            context,
                            holding,
                            side,
                            units,
                            price,
                            fee,
                            on,
                            treload,
                            reload,
                            error
                        )
                    }
                },
                (units.value.toDoubleOrNull()
                    ?: 0.0) > 0 && (price.value.toDoubleOrNull() ?: 0.0) > 0
            )
        }
    }
}
