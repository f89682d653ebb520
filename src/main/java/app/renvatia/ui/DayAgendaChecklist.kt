/*
 * Shows the checklist for one date as a lazy list item, padded horizontally and pinned to the
 * top-left corner.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import java.time.LocalDate

/** That day's checklist. */
private class DayAgendaChecklist(
    val day: LocalDate,
    val onChanged: () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) =
        Box(Modifier.padding(horizontal = S.sm), contentAlignment = Alignment.TopStart) {
            // The date and the change callback are passed through unchanged, so onChanged runs
            // whenever ChecklistForDay invokes it.
            ChecklistForDay(day, onChanged)
        }
}
