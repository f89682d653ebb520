/*
 * Lists each bill line with its quantity and the names of the people assigned to it. It then shows
 * a warning banner when BillSplit.split leaves part of the bill unassigned.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.BillSplit
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.ListRow

/** Bill items with their named consumers, plus a warning for the unassigned amount. */
@Composable
internal fun ColumnScope.BillDetailItems(
    bill: ThingsApi.Bill,
) {
    // Ids that match no person are dropped, so a line whose ids are all unknown gets an empty
    // caption. A quantity of 1 adds no suffix.
    bill.items.forEach { li ->
        val consumers = li.personIds.mapNotNull { pid -> bill.people.find { it.id == pid }?.name }
        ListRow(
            li.label + if (li.qty > 1) " ×${li.qty}" else "",
            subtitle = consumers.joinToString(", "),
            trailing = { BillDetailLineText(li) },
        )
    }
    // Recomputed from items and people on every recomposition. The banner appears only for a
    // positive amount.
    val unassigned = BillSplit.split(bill.items, bill.people).unassigned
    if (unassigned > 0) Banner(stringResource(R.string.bills_unassigned, baht(unassigned)), BannerTone.Warn)
}
