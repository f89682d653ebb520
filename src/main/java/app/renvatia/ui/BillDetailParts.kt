/*
 * The members the settled bill's detail body (BillDetailSheetContent) calls: its people rows, its
 * item rows, and the avatar that leads each person's row.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

/** One row per person on the bill: paid or owes, the share and its QR chip. */
@Composable
internal fun ColumnScope.billDetailPeople(
    bill: ThingsApi.Bill,
    shares: Map<String, Double>,
    qrFor: MutableState<ThingsApi.Person?>,
) = BillDetailPeopleRows(bill, shares, qrFor)(this)

/** One row per bill line: its label, who shares it and its total. */
@Composable
internal fun ColumnScope.billDetailItems(bill: ThingsApi.Bill) = BillDetailItemRows(bill)(this)

/** Leading for a person's ListRow: the avatar with their photo or initial. */
class BillDetailPersonName(
    private val person: ThingsApi.Person,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PersonAvatar(person)
    }
}
