/*
 * Holds the active route and its destination as Compose state, so composables that read them
 * recompose on change. set and clear are the only writers and keep destination equal to the last
 * route point. neverEqualPolicy notifies readers on every assignment, even with an equal list.
 */
package app.renvatia.map

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import org.maplibre.android.geometry.LatLng

/** Shared navigation state: a route to show and its destination. */
object RideNavStore {
    /** The whole path to overlay as a line. */
    var routePoints by mutableStateOf<List<LatLng>>(emptyList(), neverEqualPolicy())
        private set
    /** The destination (the last of routePoints). */
    var destination by mutableStateOf<LatLng?>(null, neverEqualPolicy())
        private set

    /** Sets the route; its last point becomes the destination. */
    fun set(points: List<LatLng>) { routePoints = points; destination = points.lastOrNull() }
    /** Stop navigating. */
    fun clear() { routePoints = emptyList(); destination = null }
}
