/*
 * Shows a search result's date label as small muted text, built by plannerWhen from the entry's
 * date and start time.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.renvatia.net.SharedPlannerApi

class PlannerSearchEntryLabel(private val entry: SharedPlannerApi.Entry) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(plannerWhen(entry.on, entry.startsAt), color = C.muted, style = Txt.xs)
    }
}
