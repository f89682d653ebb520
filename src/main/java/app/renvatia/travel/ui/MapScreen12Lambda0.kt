/*
 * Restores the map layers on a style that has finished loading. The drive layer is added only
 * while online, but the map source is always applied.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState

import org.maplibre.android.maps.Style

// Re-applies the drive layer (when online) and the map source to a loaded style.
class MapScreen12Lambda0(private val isOnline: MutableState<Boolean>, private val mapSource: MutableState<MapSource>, private val navDark: Boolean) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        if (isOnlineValue(isOnline)) {
            style.ensureDriveLayer(navDark)
        }
        // The map source is read from its state when the style arrives, not when this callback is
        // built.
        applyMapSource(style, mapSourceValue(mapSource))
    }
}
