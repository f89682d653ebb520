/*
 * Renders one member's share in a shared finance draft. A checkbox marks the share as automatic,
 * and below it appears either the computed amount, read-only, or an editable amount field. Each
 * change writes a new copy of the draft into draftState, and both inputs are disabled while
 * busyState is true.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedFinanceApi

@Composable
fun ColumnScope.SharedFinancePanelLambda17(
    draft: FinanceDraft,
    id: String,
    members: List<SharedCalendarApi.Member>,
    former: String,
    draftState: MutableState<FinanceDraft>,
    busyState: MutableState<Boolean>,
) {
    // Membership in draft.automatic decides both the checkbox state and which amount view is
    // shown.
    val automatic = id in draft.automatic
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Checkbox(
            checked = automatic,
            onCheckedChange = { enabled ->
                val updatedAutomatic = if (enabled) draft.automatic + id else draft.automatic - id
                draftState.value = draft.copy(automatic = updatedAutomatic)
            },
            enabled = !busyState.value,
        )
        Text(
            sharedFinancePanelName(members, former, id) + " · " + stringResource(R.string.mobile_sfAuto),
            color = C.ink,
            style = Txt.sm,
        )
    }
    if (id in draft.automatic) {
        // Automatic shares show the amount computed for this member's line, read-only.
        val amount = draft.lines { sharedFinancePanelName(members, former, it) }
            .find { it.key == id }?.amount.orEmpty()
        Text(
            sharedMoney(SharedFinanceApi.amountMinor(amount) ?: 0L),
            color = C.ink,
            style = Txt.sm,
        )
    } else {
        FinanceAmount(
            draft.amounts[id].orEmpty(),
            { value -> draftState.value = draft.copy(amounts = draft.amounts + (id to value)) },
            !busyState.value,
            multiple = true,
        )
    }
}
