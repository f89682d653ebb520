/*
 * Places the shared-space pills in the Today column, with homeOpenSpace turning onOpenCalendar
 * into the pills' open handler.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.renvatia.net.SharedPlannerApi

/** Today 卡片里的共享空间按钮，打开动作交给 homeOpenSpace。 */
@Composable
fun ColumnScope.TodaySharedPills(sharedSpaces: List<SharedPlannerApi.HomeSpace>, onOpenCalendar: (String) -> Unit) {
    HomeSharedPills(sharedSpaces, homeOpenSpace(onOpenCalendar))
}
