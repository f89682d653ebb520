/*
 * Registers the calendar feature, giving its tab label, icon and slot, and showing CalendarScreen
 * as its root.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import app.renvatia.core.design.R

object CalendarEntry : FeatureEntry {
    override val tab = TabSpec(
        R.string.nav_calendar,
        R.drawable.nav_calendar,
        1,
    )
    /**
     * The nav argument is unused here.
     */
    @Composable override fun Root(nav: FeatureNav) = CalendarScreen()
}
