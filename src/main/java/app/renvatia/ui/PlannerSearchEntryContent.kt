/*
 * Builds a clickable search-result row whose click passes this exact entry back through open; the
 * trailing details come from PlannerSearchEntryTrailing.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.renvatia.net.SharedPlannerApi

/** One search hit: a magnifying-glass row with the entry's title; tapping it opens the entry. */
internal class PlannerSearchEntryContent(
    private val e: SharedPlannerApi.Entry,
    private val open: (SharedPlannerApi.Entry) -> Unit,
): FormContent {
    /**
     * remember keyed on open and e keeps one click lambda across recompositions until either of
     * them changes.
     */
    @Composable
    override fun ColumnScope.Content() { FormRow(
        ico = Ph.magnifyingGlass,
        title = e.title,
        modifier = Modifier.clickable(onClick = remember(open, e) { { open(e) } })
    ) { PlannerSearchEntryTrailing(e) } }
}
