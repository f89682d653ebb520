/*
 * Builds the body of an expenses section card as a ColumnScope lambda. If the list is empty it
 * shows a placeholder; otherwise it shows one ListRow per expense, and tapping a row stores that
 * expense in the shared editing state.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import app.renvatia.ui.kit.ListRow

/**
 * Expenses with a null or unknown categoryId find no entry in byCat, so their rows have a null
 * category.
 */
@Composable
internal fun sectionCardScopeExpensesRows(
    shown: List<CalendarApi.Expense>,
    byCat: Map<String?, CalendarApi.Category?>,
    editing: MutableState<CalendarApi.Expense?>,
): @Composable (ColumnScope.() -> Unit) = {
    if (shown.isEmpty()) {
        // Shown only for an empty list; the loop below then draws nothing.
        Text(
            stringResource(R.string.common_nothingYet),
            modifier = Modifier.padding(S.md),
            color = C.muted,
            style = Txt.sm,
        )
    }
    // One row per expense, newest first.
    shown.sortedByDescending { it.spentOn }.forEach { e ->
        val cat = byCat[e.categoryId]
        // Label is "category · store · note"; falls back to the category
        // name, or a dash when nothing is set.
        val label = listOfNotNull(cat?.name, e.store, e.note).joinToString(" · ")
            .ifBlank { cat?.name ?: "—" }
        // For example, category "Food", no store and note "lunch" gives the title "Food · lunch".
        // remember(e) keeps the same click lambda across recompositions while the expense stays
        // equal.
        ListRow(
            title = label,
            onClick = remember(e) { { editing.value = e } },
            leading = { ExpenseRowLeading(cat) },
            subtitle = e.spentOn,
            trailing = { ExpenseRowTrailing(e) },
        )
    }
}
