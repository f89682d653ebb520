/*
 * Shows the open holdings from a shared list state as rows in a column. Tapping a row writes that
 * holding into open for the caller to use. A placeholder text appears when nothing is open.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.ListRow

/** Open holdings as rows (gain/loss vs avg cost), sorted descending; tapping a row opens that holding. */
@Composable
private fun ColumnScope.PortfolioSheetSection(
    list: MutableState<List<ThingsApi.Holding>>,
    open: MutableState<ThingsApi.Holding?>,
) {
    // Rows are sorted by market value, units × lastPrice, falling back to avgCost when there is no
    // price. For example, 10 units at 5.0 rank above 3 units at 12.0.
    list.value
        .filter { it.closedAt == null }
        .sortedByDescending { it.units * (it.lastPrice ?: it.avgCost) }
        .forEach { h ->
            val pnl = h.lastPrice?.let { (it - h.avgCost) * h.units }
            // Units are shown with up to four decimals and trailing zeros removed: 2.5 becomes
            // "2.5000" and then "2.5", and 3.0 becomes "3". The trailing value is units ×
            // lastPrice, coloured by the sign of pnl.
            ListRow(
                title = h.name + (h.symbol?.let { " · $it" } ?: ""),
                subtitle = h.kind + " · " + String.format("%,.4f", h.units).trimEnd('0').trimEnd('.') + " × " + baht(h.avgCost) + (h.lastPrice?.let { " → " + baht(it) } ?: ""),
                trailing = {
                    if (pnl != null) Text(
                        baht(h.units * h.lastPrice!!),
                        style = Txt.sub,
                        color = if (pnl >= 0) C.ok else C.danger,
                    )
                },
                onClick = remember(h) { { open.value = h } },
            )
        }
    // This checks the unfiltered list, so a list holding only closed positions still shows the
    // placeholder.
    if (list.value.none { it.closedAt == null }) Text(
        stringResource(R.string.common_nothingYet),
        color = C.muted,
        style = Txt.sm,
        modifier = Modifier.padding(S.md),
    )
}
