/*
 * Looks up the SRTM elevation at a map point and writes it into a Compose state holder.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState

import app.renvatia.travel.data.SrtmElevationProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.maplibre.android.geometry.LatLng

/** Updates the center elevation from SRTM. */
suspend fun fetchCenterElevation(
    elevationProvider: SrtmElevationProvider,
    c: LatLng,
    centerElevationHolder: MutableState<Double>,
) {
    val elev = elevationProvider.getElevation(c.latitude, c.longitude)
    // The lookup runs on the caller's dispatcher; only the state write moves to the main thread.
    withContext(Dispatchers.Main) { centerElevationHolder.value = elev }
}
