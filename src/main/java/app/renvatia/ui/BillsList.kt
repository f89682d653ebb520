/*
 * Renders each bill from the shared list as a tappable row, newest spentOn first, with its people
 * count, paid count and summed item total. Tapping a row writes that bill into openBill for the
 * caller to react to, and an empty list shows a placeholder text instead of rows.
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

@Composable
internal fun ColumnScope.BillsList(
    list: MutableState<List<ThingsApi.Bill>>,
    openBill: MutableState<ThingsApi.Bill?>,
) {
    // sortedByDescending builds a new sorted copy on every recomposition and is stable, so bills
    // with the same spentOn keep their list order.
    list.value.sortedByDescending { it.spentOn }.forEach { b ->
        val total = b.items.sumOf { it.amount * it.qty }
        // A person counts as paid when paidAt is non-null, so a bill with 3 people and one paidAt
        // set shows 3 and 1 in its subtitle.
        val paid = b.people.count { it.paidAt != null }
        val unit = stringResource(R.string.mobile_thPeople).lowercase()
        val paidUnit = stringResource(R.string.mobile_thPaid).lowercase()
        // remember(b) keeps one click lambda per bill, so the onClick lambda is not rebuilt on
        // every recomposition.
        ListRow(
            title = b.title,
            subtitle = "${b.spentOn} · ${b.people.size} $unit · $paid $paidUnit",
            trailing = {
                Text(baht(total), style = Txt.mono, color = C.ink)
            },
            onClick = remember(b) { { openBill.value = b } },
        )
    }
    if (list.value.isEmpty()) Text(
        stringResource(R.string.common_nothingYet),
        style = Txt.sm, color = C.muted, modifier = Modifier.padding(S.md),
    )
}
