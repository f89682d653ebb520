/*
 * Shows a year's spending: the total with a monthly average, then one bar per month, then a row
 * per top entry. It must be invoked inside a ColumnScope.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.LifeApi
import app.renvatia.ui.kit.KeyValue
import app.renvatia.ui.kit.MonthBars

class YearScreenMoney(private val summary: LifeApi.Money) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The average always divides by 12, however many entries months holds, so a total of 1200
        // shows 100 per month.
        Text(
            money(summary.total) + " · " + stringResource(
                R.string.year_perMonth,
                money(summary.total / 12),
            ),
            style = Txt.h3,
            color = C.ink,
            modifier = Modifier.padding(horizontal = S.md),
        )
        // Only the second component of each month pair is passed, so the bars follow list order
        // and the first components are not shown.
        MonthBars(
            values = summary.months.map { it.second },
            modifier = Modifier.fillMaxWidth().padding(S.md).height(64.dp),
        )
        // Each top entry destructures as (name, tag, amount). listOfNotNull drops a null part, so
        // tag null with name "Rent" gives the key "Rent".
        for ((name, tag, amount) in summary.top) {
            KeyValue(
                key = listOfNotNull(tag, name).joinToString(" "),
                value = money(amount),
                modifier = Modifier.padding(horizontal = S.md),
            )
        }
        Spacer(Modifier.height(S.sm))
    }
}
