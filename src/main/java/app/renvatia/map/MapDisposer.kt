/*
 * Tears the map down when the effect leaves composition: it detaches the lifecycle observer,
 * destroys the MapView, then clears both shared holders so later code never reaches the destroyed
 * map.
 */
package app.renvatia.map

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView

internal class MapDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val mapViewDelegate: MutableState<MapView?>,
    private val maplibreDelegate: MutableState<MapLibreMap?>,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        // Does nothing if no view was ever set.
        getMapView(mapViewDelegate)?.onDestroy()
        setMaplibre(maplibreDelegate, null)
        setMapView(mapViewDelegate, null)
    }
}
