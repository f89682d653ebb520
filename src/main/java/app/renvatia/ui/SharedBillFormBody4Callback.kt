/*
 * Edits the title and price text of one bill line. Each keystroke rebuilds draft.items, replacing
 * only the item at index i, and passes the new draft to change.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType

import app.renvatia.core.design.R

// Title and price inputs of the bill line at index [i].
@Composable
private fun ColumnScope.SharedBillFormBody4(
    draft: FinanceDraft,
    i: Int,
    line: FinanceLineDraft,
    change: (FinanceDraft) -> Unit
) {
    TextInput(
        line.title,
        {
            // mapIndexed leaves every other line as it is, and an index out of range changes
            // nothing.
            change(draft.copy(items = draft.items.mapIndexed { j, item -> if (j == i) item.copy(title = it) else item }))
        },
        placeholder = stringResource(R.string.mobile_bfItemTitle),
        modifier = Modifier.fillMaxWidth()
    )
    TextInput(
        line.priceText,
        {
            // The price is stored as raw text with no parsing; KeyboardType.Decimal only selects
            // the soft keyboard.
            change(draft.copy(items = draft.items.mapIndexed { j, item -> if (j == i) item.copy(priceText = it) else item }))
        },
        placeholder = stringResource(R.string.mobile_bfItemPrice),
        keyboardType = KeyboardType.Decimal, modifier = Modifier.fillMaxWidth()
    )
}
