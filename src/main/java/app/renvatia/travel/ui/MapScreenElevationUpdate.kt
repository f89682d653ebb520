/*
 * Looks up terrain elevation for a fix and publishes it to Compose state.
 */
package app.renvatia.travel.ui

import android.location.Location

import androidx.compose.runtime.MutableState

import app.renvatia.travel.data.SrtmElevationProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateCurrentElevation(
    elevationProvider: SrtmElevationProvider,
    location: Location,
    currentElevationState: MutableState<Double>,
) {
    // The lookup runs on the caller's dispatcher; only the state write moves to Main.
    val elev = elevationProvider.getElevation(location.latitude, location.longitude)
    withContext(Dispatchers.Main) {
        currentElevationState.value = elev
    }
}
