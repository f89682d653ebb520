package app.renvatia.travel.ui

import androidx.compose.runtime.DisposableEffectResult

import com.google.android.gms.location.FusedLocationProviderClient

// Stops the location updates when the effect leaves the composition.
class LocationUpdatesDisposable(
    private val fusedLocationClient: FusedLocationProviderClient,
    private val callback: LocationTrackingCallback,
) : DisposableEffectResult {
    /**
     * It must be the same callback instance that was registered. Otherwise the updates keep
     * running.
     */
    override fun dispose() { fusedLocationClient.removeLocationUpdates(callback) }
}
