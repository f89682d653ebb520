/*
 * Snaps each found station to its nearest route point at or after from and takes that point's
 * cumulative distance. Entries with identical coordinates keep only the first, and the rest are
 * sorted along the route.
 */
package app.renvatia.travel.ui

import android.location.Location
import app.renvatia.travel.data.PoiRepository
import app.renvatia.travel.engine.RouteEngine

/** 把找到的加油站吸附到 from 之后最近的路线点，取该点的累计里程；按坐标去重后按沿线里程排序。 */
internal fun pumpsOnRoute(
  found: List<PoiRepository.Poi>,
  from: Int,
  pts: List<RouteEngine.RoutePoint>,
  routeCum: DoubleArray
) = found.map { p ->
  var bestIdx = from
  var bestDist = Float.MAX_VALUE
  // If from is past the end, the loop does not run: the distance stays Float.MAX_VALUE and the
  // along value falls back to 0.0.
  for (i in from until pts.size) {
    val res = FloatArray(1)
    Location.distanceBetween(p.lat, p.lon, pts[i].lat, pts[i].lon, res)
    if (res[0] < bestDist) { bestDist = res[0]; bestIdx = i }
  }
  PumpOnRoute("${p.lat},${p.lon}", p, if (bestIdx in routeCum.indices) routeCum[bestIdx] else 0.0, bestDist)
}
  .distinctBy { it.id }
  .sortedBy { it.alongM }
