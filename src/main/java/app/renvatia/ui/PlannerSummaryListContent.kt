/*
 * Merges a summary's upcoming and dated entries into one list, pairs each entry with an icon, and
 * draws them in order as clickable rows with PlannerSummaryEntryRowContent as the trailing
 * content.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.renvatia.net.SharedPlannerApi

/** One section: upcoming entries, then the dated entries shown as notes, as tappable rows
 *  separated by dividers. Each row opens its entry by source, id and day. */
internal class PlannerSummaryListContent(
    private val s: SharedPlannerApi.Summary,
    private val open: (source: String, id: String, date: String?) -> Unit,
) : FormContent {
    @Composable
    override fun ColumnScope.Content() {
        // Upcoming rows come first. Dated ones go through copy("note") and get a different icon.
        val rows = s.upcoming.map { it to Ph.calendarBlank } +
            s.dates.map { it.copy("note") to Ph.calendarDots }
        // Dividers go only between rows, so three rows give two dividers and an empty summary
        // draws nothing.
        rows.forEachIndexed { i, (e, ico) ->
            if (i > 0) FormDivider()
            FormRow(
                ico = ico,
                title = e.title,
                modifier = Modifier.clickable(onClick = remember(open, e) {
                    { open(e.source, e.id, e.on) }
                })
            ) { with(PlannerSummaryEntryRowContent(e)) { Content() } }
        }
    }
}
