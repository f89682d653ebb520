/*
 * Turns on the map's location component, once the map style is available, only when location
 * permission has been granted and a map exists; otherwise it does nothing.
 */
package app.renvatia.travel.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import org.maplibre.android.maps.MapLibreMap

internal suspend fun enableLocationIfPermitted(
    hasLocationPermissionState: MutableState<Boolean>,
    mapLibreMapState: MutableState<MapLibreMap?>,
    context: Context,
) {
    if (hasLocationPermissionState.value) {
        mapLibreMapState.value?.let { map ->
            map.getStyle { style ->
                enableLocationComponent(map, style, context)
            }
        }
    }
}
