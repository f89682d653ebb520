/*
 * Computes reach rings for the selected profile off the main thread and applies them to the map
 * style. When Reach is off, the device is offline or no location exists, it applies an empty list,
 * which clears them.
 */
package app.renvatia.travel.ui

import android.location.Location
import androidx.compose.runtime.MutableState
import app.renvatia.map.MapboxConfig
import app.renvatia.travel.engine.MapboxDirections
import app.renvatia.travel.engine.MapboxExtras
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.maplibre.android.maps.MapLibreMap

/**
 * Reach/isochrone rings around an anchor: the last stored fix, falling
 * back to the location component's last known location. Only computed
 * when Reach is on and the device is online; otherwise the rings are
 * cleared.
 */
internal suspend fun MapScreenState.mapScreenReachEffect(
    lastLocationRef: Ref<Location?>,
    mapLibreMap: MutableState<MapLibreMap?>,
    reachOn: MutableState<Boolean>,
    isOnline: MutableState<Boolean>,
    selectedProfile: MutableState<String>,
) {
    val m = mapLibreMap.value ?: return
    val anchor = if (!reachOn.value || !isOnline.value) null else {
        // The stored fix takes priority. A failure reading the location component becomes null
        // rather than an exception, which leads to clearing the rings.
        lastLocationRef.value ?: runCatching { m.locationComponent.lastKnownLocation }.getOrNull()
    }
    val rings = if (anchor == null) emptyList() else {
        // Route planning and the reach request run on the IO dispatcher, and only the rings come
        // back for styling.
        withContext(Dispatchers.IO) {
            // Plan derived with an empty avoid set.
            val plan = MapboxDirections.planFor(selectedProfile.value, emptySet())
            MapboxExtras.reach(
                MapboxConfig.TOKEN, anchor.latitude, anchor.longitude,
                plan.profile,
            )
        }
    }
    m.getStyle { s -> applyReach(s, rings) }
}
