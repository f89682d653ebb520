/*
 * Looks up terrain elevation at a map center and publishes it to Compose state.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState
import app.renvatia.travel.data.SrtmElevationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.maplibre.android.geometry.LatLng

/** SRTM elevation lookup for the current map center. */
internal suspend fun updateCenterElevation(
  elevationProvider: SrtmElevationProvider,
  c: LatLng,
  centerElevationState: MutableState<Double?>,
) {
  val elev = elevationProvider.getElevation(c.latitude, c.longitude)
  // The lookup runs on the caller's dispatcher; only the state write is moved to the main thread.
  withContext(Dispatchers.Main) {
    centerElevationState.value = elev
  }
}
