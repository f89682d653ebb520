/*
 * Shows one small button per category in the given list. Tapping a button replaces the caller's
 * draft with a copy that carries that category. The button that matches the current category is
 * shown as selected.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.ui.kit.SmallButton

internal class SharedFinancePanelCategoryRow(
    private val categories: List<String>,
    private val draftState: MutableState<FinanceDraft?>,
    private val draft: FinanceDraft,
    private val busy: MutableState<Boolean>,
) {
    @Composable
    fun FlowRowScope.Content() {
        for (s in categories) {
            // Buttons follow the list order and are disabled while busy.
            SmallButton(
                label = financeCategoryLabel(s),
                onClick = {
                    draftState.value = draft.copy(category = s)
                },
                selected = draft.category == s,
                enabled = !busy.value,
            )
        }
    }
}
