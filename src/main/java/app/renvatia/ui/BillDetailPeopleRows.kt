/*
 * Renders one ListRow per person on the bill, with a BillDetailPersonName slot, a paid or owes
 * subtitle, and BillDetailPersonTrailing for the share and QR chip.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.ListRow

/**
 * Shares are looked up by person id, and qrFor is handed down so a QR tap can set it.
 */
class BillDetailPeopleRows(
    private val bill: ThingsApi.Bill,
    private val shares: Map<String, Double>,
    private val qrFor: MutableState<ThingsApi.Person?>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The subtitle depends only on paidAt, so a person with a zero share still reads as owing
        // until paidAt is set.
        bill.people.forEach { person ->
            ListRow(
                person.name, Modifier,
                { BillDetailPersonName(person)() },
                stringResource(if (person.paidAt != null) R.string.mobile_thPaid else R.string.mobile_thOwes),
                { BillDetailPersonTrailing(shares, person, bill, qrFor)() },
            )
        }
    }
}
