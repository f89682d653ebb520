/*
 * Emits the shared-space pills as ColumnScope content, so callers must place it inside a Column
 * such as the today card.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.renvatia.net.SharedPlannerApi

/** Home's shared-space pills inside the today card. [onOpenCalendar] is handed
 *  to the pills through [homeOpenSpace]. */
class HomeSharedPillsContent(
    private val sharedSpaces: List<SharedPlannerApi.HomeSpace>,
    private val onOpenCalendar: (String) -> Unit,
) {
    @Composable
    fun ColumnScope.Content() {
        // homeOpenSpace is called again on every recomposition.
        HomeSharedPills(sharedSpaces, homeOpenSpace(onOpenCalendar))
    }
}
