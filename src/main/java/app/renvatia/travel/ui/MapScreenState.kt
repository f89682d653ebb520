/*
 * The map screen's shared toggles and map handle; the screen's map effects run as its extensions.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

import org.maplibre.android.maps.MapLibreMap

class MapScreenState(topographic: Boolean) {
    val mapLibreMap = mutableStateOf<MapLibreMap?>(null)
    /** Bumped each time a map style finishes loading; a new style drops the overlays drawn on the last. */
    val styleLoads = mutableIntStateOf(0)
    val isOnline = mutableStateOf(true)
    val trafficOn = mutableStateOf(false)
    val reachOn = mutableStateOf(false)
    val topographicEnabled = mutableStateOf(topographic)
    val selectedProfile = mutableStateOf("moped.brf")
    /** Visible map bounds [minLat, minLon, maxLat, maxLon] and zoom, after the camera stops. */
    val bounds = mutableStateOf<DoubleArray?>(null)
    val zoom = mutableStateOf(0.0)
}
