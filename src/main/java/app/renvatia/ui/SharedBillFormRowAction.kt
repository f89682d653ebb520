/*
 * Shows a chip for one member on one bill line. The caller supplies the label, the selected state
 * and whether the chip is enabled.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable

// Toggles one member on the bill line at index [i].
@Composable
private fun SharedBillFormRowAction(
    draft: FinanceDraft,
    i: Int,
    selected: Boolean,
    userId: String,
    label: String,
    enabled: Boolean,
    change: (FinanceDraft) -> Unit
) {
    PersonChip(label, selected, enabled, false) {
        // Only the memberIds of line i change, and draft.members stays as it is.
        change(draft.copy(items = draft.items.mapIndexed { j, line ->
            if (j == i) line.copy(memberIds = if (selected) line.memberIds - userId else line.memberIds + userId) else line
        }))
    }
}
