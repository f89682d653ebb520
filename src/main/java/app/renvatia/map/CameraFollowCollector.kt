/*
 * Acts as the collector for a stream of positions, animating the camera onto each one over 600 ms
 * only when it sits outside the central box, so nearby moves leave the camera still.
 */
package app.renvatia.map

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView

/**
 * Pans the camera to the newest position, with a 600 ms animation, only when that
 * position falls outside the middle 30–70 % box of the map view.
 */
internal class CameraFollowCollector(
    private val map: MapLibreMap,
    private val mapViewDelegate: MutableState<MapView?>,
) : FlowCollector<LatLng> {
    override suspend fun emit(value: LatLng) {
        val p = value
        val mv = getMapView(mapViewDelegate) ?: return
        // Skips while the view has no width, as before layout.
        if (mv.width == 0) return
        val sp = map.projection.toScreenLocation(p)
        // On a 1000 px wide view, an x below 300 or above 700 triggers a pan.
        if (sp.x < mv.width * 0.3f || sp.x > mv.width * 0.7f ||
            sp.y < mv.height * 0.3f || sp.y > mv.height * 0.7f
        ) {
            map.animateCamera(CameraUpdateFactory.newLatLng(p), 600)
        }
    }
}
