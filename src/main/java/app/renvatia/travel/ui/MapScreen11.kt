/*
 * Adds the offline tile source to the current style, but only when the assets are ready and a map
 * already exists. The coroutine block checks both conditions and then asks the map for its style.
 * The style callback, with id 0, comes back into styleLoaded here, which in turn calls
 * addOfflineTilesSource.
 */
package app.renvatia.travel.ui

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import kotlinx.coroutines.CoroutineScope

import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style

// Adds the offline tile source once the assets are ready and a map exists.
internal class MapScreen11(
    private val assetsReady: State<Boolean>,
    private val mapLibreMap: MutableState<MapLibreMap?>,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the assets are not ready, or mapLibreMap holds null, nothing is added and the block
        // just returns.
        if (isAssetsReady(assetsReady)) {
            // MapLibre's getStyle hands over the style once it has loaded, so the source is never
            // added to a style that is still loading.
            currentMapLibreMap(mapLibreMap)?.getStyle(MapScreen11Lambda0(0, context))
        }
    }

    companion object {
        internal fun styleLoaded(style: Style, context: Context) {
            style.offlineTilesStyle(context)
        }
        internal fun Style.offlineTilesStyle(context: Context) {
            addOfflineTilesSource(context)
        }
    }
}
