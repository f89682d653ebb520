/*
 * Tears down the map when its effect leaves the composition, detaching the lifecycle observer,
 * destroying the MapView and clearing both holders.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView

class MapViewDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val mapViewHolder: MutableState<MapView?>,
    private val mapLibreMapHolder: MutableState<MapLibreMap?>,
) : DisposableEffectResult {
    override fun dispose() {
        // The observer is removed first so no later lifecycle event reaches the MapView after
        // onDestroy.
        lifecycleOwner.lifecycle.removeObserver(observer)
        mapViewHolder.value?.onDestroy()
        mapLibreMapHolder.value = null
        mapViewHolder.value = null
    }
}
