/*
 * Supplies trailing row content that turns an entry's on and startsAt values into text through
 * plannerWhen.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.renvatia.net.SharedPlannerApi

/** Row trailing for the summary list: the entry's day and time on one line, extra-small and muted. */
internal class PlannerSummaryEntryRowContent(private val e: SharedPlannerApi.Entry) : RowContent {
    @Composable
    override fun RowScope.Content() {
        // maxLines = 1 keeps the text on a single line and cuts off anything longer.
        Text(
            plannerWhen(e.on, e.startsAt), color = C.muted, maxLines = 1, style = Txt.xs,
        )
    }
}
