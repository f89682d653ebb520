/*
 * Refreshes the layers of the current style each time this block runs. The new values are handed
 * to a MapScreen12Lambda0 style callback.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

import org.maplibre.android.maps.MapLibreMap

// Refreshes the current map style when the map, theme or source changes.
internal class MapScreen12(
    private val mapLibreMap: MutableState<MapLibreMap?>,
    private val navDark: Boolean,
    private val isOnline: MutableState<Boolean>,
    private val mapSource: MutableState<MapSource>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If there is no map yet, nothing happens. The style callback captures the state holders
        // themselves, so it reads the latest online flag and map source.
        currentMapLibreMap(mapLibreMap)?.getStyle(MapScreen12Lambda0(isOnline, mapSource, navDark))
    }
}
