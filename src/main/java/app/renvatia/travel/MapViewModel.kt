package app.renvatia.travel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel

import org.maplibre.android.geometry.LatLng

/** Shared map state: picked POI, picked track, route clearing and route profile. */
class MapViewModel : ViewModel() {
    var selectedPoi = mutableStateOf<LatLng?>(null)
        private set
    /** Bumped on every POI pick so observers re-fire even when re-picking the same spot. */
    var poiSelectionVersion = mutableStateOf(0L)
        private set

    fun selectPoi(lat: Double, lon: Double) {
        selectedPoi.value = LatLng(lat, lon)
        // Bumped even when the same point is picked again, since an equal LatLng alone would not
        // re-fire observers.
        poiSelectionVersion.value++
    }

    /**
     * Hands the point over once; a second call returns null.
     */
    fun consumePoi(): LatLng? = selectedPoi.value.also { selectedPoi.value = null }

    /** A track picked for display on the map. */
    var selectedTrackPoints = mutableStateListOf<Pair<Double, Double>>()
        private set
    var trackSelectionVersion = mutableStateOf(0L)
        private set

    fun selectTrack(points: List<Pair<Double, Double>>) {
        // Contents are replaced in place, so observers keep the same state list instance.
        selectedTrackPoints.clear()
        selectedTrackPoints.addAll(points)
        trackSelectionVersion.value++
    }

    fun consumeTrack(): List<Pair<Double, Double>> =
        selectedTrackPoints.toList().also { selectedTrackPoints.clear() }

    /** One-shot request to clear the current route. */
    var clearRoute = mutableStateOf(false)
        private set
    fun requestClearRoute() { clearRoute.value = true }
    /**
     * Returns true once per request, then resets.
     */
    fun consumeClearRoute(): Boolean = clearRoute.value.also { clearRoute.value = false }

    /** The route's elevation profile and its length in metres. */
    var routeElevations = mutableStateOf<List<Double>>(emptyList())
        private set
    /**
     * Stays 0.0 until a route length is set.
     */
    var routeDistanceMeters = mutableStateOf(0.0)
        private set
    fun setRouteElevations(elevations: List<Double>) { routeElevations.value = elevations }
    fun setRouteDistance(meters: Double) { routeDistanceMeters.value = meters }
}
