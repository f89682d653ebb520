/*
 * Shows the shared planner spaces as home pills, where opening one goes to the handler that
 * homeOpenSpace builds from onOpenCalendar.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.renvatia.net.SharedPlannerApi

internal class TodaySpacesContent(
    private val sharedSpaces: List<SharedPlannerApi.HomeSpace>,
    private val onOpenCalendar: (String) -> Unit,
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") c: ColumnScope) {
        HomeSharedPills(sharedSpaces, homeOpenSpace(onOpenCalendar))
    }
}
