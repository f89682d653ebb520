/*
 * Cleans up live location tracking when a Compose disposable effect leaves. It detaches the
 * lifecycle observer and stops the location updates delivered to the callback.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.location.FusedLocationProviderClient

class LiveSpotDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
    private val client: FusedLocationProviderClient,
    private val callback: LiveSpotCallback
) : DisposableEffectResult {
    override fun dispose() {
        this.lifecycle.removeObserver(this.observer)
        this.client.removeLocationUpdates(this.callback)
    }
}
