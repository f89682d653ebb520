/*
 * Shows one small button for each entry in BILL_CATEGORIES, labelled with the category's icon and
 * name. Tapping a button stores a copy of the draft with that category in draftState. The current
 * category's button is shown as selected.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.ui.kit.SmallButton

internal class SharedFinancePanelBillCategoryRow(
    private val draftState: MutableState<FinanceDraft?>,
    private val draft: FinanceDraft,
    private val busy: MutableState<Boolean>,
) {
    @Composable
    fun FlowRowScope.Content() {
        for (s in BILL_CATEGORIES) {
            // The label joins the icon and the name with a single space, and every button is
            // disabled while busy.
            SmallButton(
                label = "${billCategoryIcon(s)} ${billCategoryLabel(s)}",
                onClick = {
                    draftState.value = draft.copy(category = s)
                },
                selected = draft.category == s,
                enabled = !busy.value,
            )
        }
    }
}
