/*
 * Samples a route's points, fetches their elevations and passes them to the view model on the main
 * thread.
 */
package app.renvatia.travel.ui

import app.renvatia.travel.MapViewModel
import app.renvatia.travel.data.SrtmElevationProvider
import app.renvatia.travel.engine.RouteEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads SRTM elevations for an evenly spaced sample of a freshly computed
 * route's points and hands them to [MapViewModel].
 */
internal suspend fun applyRouteElevations(
  result: RouteEngine.RouteResult,
  elevationProvider: SrtmElevationProvider,
  viewModel: MapViewModel,
) {
  // Integer division keeps every step-th point: 1000 points give step 3 and 334 samples, while
  // under 600 points the step is 1 and every point is kept.
  val step = maxOf(1, result.points.size / 300)
  val sampled = result.points.filterIndexed { i, _ -> i % step == 0 }
  val elevations = sampled.map { elevationProvider.getElevation(it.lat, it.lon) }
  withContext(Dispatchers.Main) { viewModel.setRouteElevations(elevations) }
}
