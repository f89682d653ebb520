/*
 * Handles a finished style load with one of two routines picked by id. Id 0 treats the second slot
 * as the MapLibreMap and the state as the camera holder. Other ids pass state first and the second
 * slot, as a MutableState, last.
 */
package app.renvatia.travel.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style

// Shared style callback: [id] selects which captured callback runs.
class MapScreenLambda9(private val context: Context, private val mapOrState: Any?, private val state: MutableState<*>, private val id: Int) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        when (id) {
            0 -> style.mapStyleLoaded(context, mapOrState as MapLibreMap, state as MutableState<Camera?>)
            else -> MapScreen40.styleLoaded(style, context, state, mapOrState as MutableState<*>)
        }
    }
}
