/*
 * Shows or hides both contour line layers together according to the topographic flag.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState
import org.maplibre.android.maps.MapLibreMap

/**
 * Toggles visibility of the medium + major contour line layers in the
 * map style.
 */
internal fun MapScreenState.mapScreenTopographicEffect(
    mapLibreMap: MutableState<MapLibreMap?>,
    topographicEnabled: MutableState<Boolean>,
) {
    val m = mapLibreMap.value ?: return
    // Both layer ids receive the same visibility value. Nothing happens until a map is attached.
    m.getStyle { s ->
        listOf("contour-medium", "contour-major").forEach { id ->
            setLayerVisible(s, id, topographicEnabled.value)
        }
    }
}
