/*
 * Pushes the traffic flag into the loaded map style through applyTraffic.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState
import org.maplibre.android.maps.MapLibreMap

/** Traffic layer — visible only when the user has Traffic on AND has network. */
internal fun MapScreenState.mapScreenTrafficEffect(
    mapLibreMap: MutableState<MapLibreMap?>,
    trafficOn: MutableState<Boolean>,
    isOnline: MutableState<Boolean>,
) {
    // Nothing happens while no map is attached. Both flags are read inside the style callback, so
    // their values when it fires are the ones applied.
    mapLibreMap.value?.getStyle { s ->
        applyTraffic(s, trafficOn.value && isOnline.value)
    }
}
