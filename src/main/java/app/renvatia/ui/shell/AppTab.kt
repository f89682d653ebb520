/*
 * Ties each selectable tab to the feature entry that the bottom bar matches against.
 */
package app.renvatia.ui.shell

import app.renvatia.ui.CalendarEntry
import app.renvatia.ui.FeatureEntry
import app.renvatia.ui.FilesEntry
import app.renvatia.ui.GpsEntry
import app.renvatia.ui.HomeEntry
import app.renvatia.ui.LifeEntry
import app.renvatia.ui.PlayEntry
import app.renvatia.ui.StoriesEntry

/** Bottom-bar destinations, each backed by a [FeatureEntry]. */
enum class AppTab(val feature: FeatureEntry) {
    /**
     * The bar's order comes from the entries' tab order, not from this declaration order.
     */
    Home(HomeEntry),
    Calendar(CalendarEntry),
    Stories(StoriesEntry),
    Life(LifeEntry),
    Gps(GpsEntry),
    Play(PlayEntry),
    Files(FilesEntry),
}
