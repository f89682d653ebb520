/*
 * Draws the fields of one list item draft. Each edit writes a copy of row into item, with that
 * field cut to its length limit.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi

@Composable
private fun ColumnScope.ListItemDraftForm(
    row: SharedCalendarApi.ListItem,
    item: MutableState<SharedCalendarApi.ListItem?>,
    editable: Boolean,
    busy: MutableState<Boolean>,
    error: MutableState<Boolean>
) {
    // Fields lock while a save or delete runs, or when the item is not editable.
    SharedField(row.name, remember(item, row) { { item.value = row.copy(name = it.take(160)) } }, stringResource(R.string.mobile_spItemName), editable && !busy.value)
    // take keeps only the first characters, so pasting 300 characters into quantity stores the
    // first 200.
    SharedField(row.quantity, remember(item, row) { { item.value = row.copy(quantity = it.take(200)) } }, stringResource(R.string.mobile_ptQuantity), editable && !busy.value)
    SharedField(row.note, remember(item, row) { { item.value = row.copy(note = it.take(2000)) } }, stringResource(R.string.mobile_ptNote), editable && !busy.value, lines = 3)
    // The text shown is always the conflict message, whatever set the error flag.
    if (error.value) Text(stringResource(R.string.mobile_sfConflict), color = C.redText, style = Txt.xs)
}
