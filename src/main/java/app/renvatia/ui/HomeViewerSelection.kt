/*
 * Holds the entries a viewer pages through, the starting page and the zone used to find each
 * entry's day.
 */
package app.renvatia.ui

import app.renvatia.net.HomeApi
import java.time.ZoneId

data class HomeViewerSelection(
  val entries: List<HomeApi.Entry>,
  val initialPage: Int,
  val zone: ZoneId,
) {
  val selected: HomeApi.Entry
    get() = entries[initialPage]
}
