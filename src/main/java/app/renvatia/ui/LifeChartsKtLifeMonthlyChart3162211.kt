/*
 * When a bar is clicked, stores that month's key in the chart's shared selection state, as a tap
 * on the chart does.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.LifeApi

internal class LifeMonthlyChartBarClick(
    internal val month: LifeApi.Month,
    internal val selectedKey: MutableState<Any>,
) : () -> Unit {

    override fun invoke() {
        lifeMonthlyChartSelect(selectedKey, month.month)
    }
}
