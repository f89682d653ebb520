/*
 * Places the DailyBars chart for one month inside a column. The chart gets per-day totals keyed by
 * string, plus the integer budget.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.YearMonth

class ExpensesDailyBarsContent(
    val month: YearMonth, val perDay: Map<String, Double>, val budget: Int
) {
    @Composable
    fun ColumnScope.Content() {
        // The chart fills the width at a fixed 96 dp height. The two paddings stack, adding md at
        // the sides and sm below.
        DailyBars(
            month, perDay, budget,
            Modifier
                .fillMaxWidth()
                .height(96.dp)
                .padding(horizontal = S.md)
                .padding(bottom = S.sm),
        )

    }
}
