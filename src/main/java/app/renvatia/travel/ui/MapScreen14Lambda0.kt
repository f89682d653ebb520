/*
 * Shares one OnStyleLoaded class across the style routines of MapScreen14, MapScreen21 and
 * MapScreen32. The id decides how the two captured values are cast.
 */
package app.renvatia.travel.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style

// Shared style callback: [id] selects which captured callback runs.
class MapScreen14Lambda0(private val first: Any?, private val second: Any?, private val id: Int) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        when (id) {
            // For id 0, the first slot is the nullable list of hourly weather points and the
            // second is an Int state. Id 1 expects a map and a Context, and other ids expect tide
            // points and a Context.
            0 -> MapScreen14.styleLoaded(style, (first as MutableState<List<WeatherData.HourlyPoint>?>), second as MutableState<Int>)
            1 -> MapScreen21.styleLoaded(style, first as MapLibreMap, second as Context)
            else -> MapScreen32.styleLoaded(style, first as List<app.renvatia.travel.data.TidePoint>, second as Context)
        }
    }
}
