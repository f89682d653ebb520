/*
 * Orders kind/POI pairs by the POI's distanceM alone, ascending, so the kind never affects the
 * order.
 */
package app.renvatia.travel.ui

import app.renvatia.travel.data.PoiRepository

internal class NearestPoiComparator : Comparator<Pair<NearKind, PoiRepository.Poi>> {
  override fun compare(a: Pair<NearKind, PoiRepository.Poi>, b: Pair<NearKind, PoiRepository.Poi>): Int = compareValues(a.second.distanceM, b.second.distanceM)
}
