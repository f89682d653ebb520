/*
 * Puts the home screen into the app's feature navigation: it declares a home tab with order 0 and
 * passes each HomeScreen callback on to a FeatureNav call.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import app.renvatia.core.design.R

internal object HomeEntry : FeatureEntry {
    /**
     * Non-null, so this entry declares a tab, with its label and icon taken from the design
     * module's resources.
     */
    override val tab: TabSpec? = TabSpec(R.string.profile_home, R.drawable.nav_home, order = 0)

    @Composable
    override fun Root(nav: FeatureNav) {
        // A Life post's id is stored in TabRequests before openLife(null) runs, so the id is not
        // passed through the navigation call itself; the expenses callback reuses the calendar
        // tool route with the "expenses" key.
        HomeScreen(
            onOpenSettings = { nav.openSettings() },
            onOpenLifeSheet = nav::openLife,
            onOpenCalendar = nav::openCalendar,
            // Opens the post inside the Life tab.
            onOpenLife = { id ->
                TabRequests.lifePostId = id
                nav.openLife(null)
            },
            onOpenChat = { nav.openChat() },
            onOpenTravel = { nav.openTravel() },
            onOpenStories = nav::openStories,
            onOpenGps = nav::openGps,
            onOpenExpenses = { nav.openCalendarTool("expenses") },
            onOpenShare = { openReceivedShare(it, nav) },
            onOpenStoriesOn = nav::openStoriesDay,
        )
    }
}
