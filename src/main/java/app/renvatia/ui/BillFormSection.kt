/*
 * Draws the receipt-total input of the bill form, with a note that the paid amount is filled in
 * automatically. On each edit the draft is copied with the new receiptTotal and passed to
 * changeBillForm, together with onChange and the error and busy states.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/**
 * Because this is declared as a ColumnScope extension, it can only be called from inside a Column.
 */
@Composable
internal fun ColumnScope.BillFormSection(
    draft: BillDraft,
    onChange: (BillDraft) -> Unit,
    errorState: MutableState<String?>,
    busyState: MutableState<Boolean>,
    paymentsBusyState: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier.padding(S.md),
        verticalArrangement = Arrangement.spacedBy(S.xs),
    ) {
        // The field is read-only while busyState is true. paymentsBusyState is only passed along
        // and never disables it.
        BillField(
            value = draft.receiptTotal,
            onValue = { changeBillForm(onChange, errorState, busyState, paymentsBusyState, draft.copy(receiptTotal = it)) },
            label = stringResource(R.string.mobile_thBillReceiptTotal),
            testTag = "bill-receipt-total",
            numeric = true,
            enabled = !busyState.value,
        )
        Text(
            text = stringResource(R.string.bills_paidAutoAmount),
            style = Txt.xs,
            color = C.muted,
        )
    }
}
