/*
 * Renders one ListRow per bill line item, titled with the item's label and quantity, with the
 * assignees' names as subtitle and BillDetailLineAmount as trailing content.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.ListRow

class BillDetailItemRows(
    private val bill: ThingsApi.Bill,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        bill.items.forEach { line ->
            val name = line.label + if (line.qty > 1) " ×${line.qty}" else ""
            // Ids with no matching person are dropped, and a blank result falls back to the
            // everyone string.
            val who = line.personIds
                .mapNotNull { id -> bill.people.find { it.id == id }?.name }
                .joinToString(", ")
                .ifBlank { stringResource(R.string.mobile_thEveryone) }
            ListRow(name, Modifier, subtitle = who, trailing = { BillDetailLineAmount(line)() })
        }
    }
}
