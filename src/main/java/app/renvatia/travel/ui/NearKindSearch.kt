/*
 * Runs one PlaceSearch.around per kind concurrently with radius 50.0. awaitAll keeps the input
 * order, and any failure cancels the other searches and is rethrown.
 */
package app.renvatia.travel.ui

import android.location.Location
import app.renvatia.travel.data.PlaceSearch
import app.renvatia.travel.data.PoiRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/** 并发查询每种 NearKind 在当前位置附近的地点，返回 (种类, 结果) 列表。 */
internal suspend fun findNearKinds(nearKinds: List<NearKind>, location: Location): List<Pair<NearKind, List<PoiRepository.Poi>>> =
  coroutineScope {
    nearKinds.map { nk ->
      async { nk to PlaceSearch.around(nk.cat, location.latitude, location.longitude, 50.0) }
    }.awaitAll()
  }
