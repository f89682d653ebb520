package app.renvatia.travel.ui

import android.content.Context
import android.location.Location

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import app.renvatia.travel.data.SrtmElevationProvider
import app.renvatia.travel.data.TrackPoint
import app.renvatia.travel.data.TrackRecord
import app.renvatia.travel.engine.VoiceGuidanceEngine
import app.renvatia.travel.util.TripComputerPrefs

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.maplibre.android.maps.MapLibreMap

// Location callback for the map screen: updates the trip stats, feeds the
// track recorder, voice guidance and elevation, and moves the location puck.
// The state holders are passed in by the screen.
class LocationTrackingCallback(
    private val lastLocationRef: Ref<Location?>,
    private val tripStartTimeRef: MutableLongState,
    private val isCurrentlyMovingRef: MutableState<Boolean>,
    private val lastMoveStateChangeRef: MutableLongState,
    private val stoppedTimeMsRef: MutableLongState,
    private val context: Context?,
    private val voiceEngine: VoiceGuidanceEngine,
    private val elevationProvider: SrtmElevationProvider,
    private val scope: CoroutineScope,
    private val isNavigatingRef: Ref<Boolean>,
    private val offRouteCountRef: Ref<Int>,
    private val tripStateHolder: MutableState<TripState>,
    private val isRecordingHolder: MutableState<Boolean>,
    private val recordedTrackHolder: MutableState<TrackRecord?>,
    private val currentElevationHolder: MutableState<Double>,
    private val navProgressHolder: MutableState<VoiceGuidanceEngine.NavProgress?>,
    private val rerouteTickHolder: MutableState<Int>,
    private val mapLibreMapHolder: MutableState<MapLibreMap?>
) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        // A result without a last fix is skipped entirely, so the previous location and trip state
        // stay as they were.
        val loc = result.lastLocation ?: return
        // Read the previous fix before it is overwritten, because the distance step below measures
        // from it.
        val prev = lastLocationRef.value
        lastLocationRef.value = loc
        // m/s to km/h
        val speed = loc.speed * 3.6f
        val now = System.currentTimeMillis()
        // 0 means the trip has not started. The start is set once, at the first fix faster than 1
        // km/h.
        if (tripStartTimeRef.longValue == 0L && speed > 1f) tripStartTimeRef.longValue = now
        val nowMoving = speed > 1.0f
        if (nowMoving != isCurrentlyMovingRef.value) {
            // Time since the last change goes to the state being left. Moving since 10 000 ms and
            // stopping at 70 000 ms adds 60 000 ms of moving time.
            val elapsed = now - lastMoveStateChangeRef.longValue
            if (isCurrentlyMovingRef.value)
                tripStateHolder.value = tripStateHolder.value.copy(movingTimeMs = tripStateHolder.value.movingTimeMs + elapsed)
            else stoppedTimeMsRef.longValue += elapsed
            isCurrentlyMovingRef.value = nowMoving
            lastMoveStateChangeRef.longValue = now
        }
        var dist = tripStateHolder.value.tripDistance
        var maxS = tripStateHolder.value.maxSpeed
        // Distance counts only after the trip has started, while moving, and with an earlier fix.
        // context must be non-null here.
        if (tripStartTimeRef.longValue > 0 && speed > 1 && prev != null) {
            val delta = loc.distanceTo(prev)
            if (delta > 0) { dist += delta; TripComputerPrefs.addOdometer(context!!, delta) }
        }
        if (speed > maxS) maxS = speed
        tripStateHolder.value = tripStateHolder.value.copy(
            currentSpeed = speed, tripDistance = dist, maxSpeed = maxS, currentAltitude = loc.altitude
        )
        // Feed recorder
        if (isRecordingHolder.value) {
            // With no record, the fix is dropped even while recording.
            recordedTrackHolder.value?.points?.add(
                TrackPoint(
                    loc.latitude, loc.longitude, loc.altitude, loc.speed, loc.time
                )
            )
        }
        // Push every fix to the voice engine, also when not navigating.
        voiceEngine.onLocationUpdate(loc.latitude, loc.longitude)
        // Feed GPS altitude to the elevation provider
        elevationProvider.lastKnownGpsAltitude = loc.altitude
        // Update current elevation from SRTM
        scope.launch(Dispatchers.IO) {
            // The elevation lookup runs on the IO dispatcher, off the callback's thread.
            val elev = elevationProvider.getElevation(loc.latitude, loc.longitude)
            currentElevationHolder.value = elev
        }

        // Live nav progress and off-route detection while navigating.
        if (isNavigatingRef.value) {
            navProgressHolder.value = voiceEngine.progress(loc.latitude, loc.longitude)
            // Reroute when more than 50 m off route for 3 consecutive fixes
            val prog = navProgressHolder.value
            // A null progress counts as on route and resets the counter.
            if (prog != null && prog.offRouteMeters > 50.0) {
                offRouteCountRef.value++
                if (offRouteCountRef.value >= 3) {
                    // The counter resets after a reroute, so another reroute needs three more
                    // off-route fixes.
                    offRouteCountRef.value = 0
                    // Observers react to the change in this tick, not to its value.
                    rerouteTickHolder.value++
                }
            } else {
                offRouteCountRef.value = 0
            }
            // Point the location arrow along the route ahead instead of the
            // current heading.
            voiceEngine.bearingAhead(loc.latitude, loc.longitude, 50.0)?.let {
                // lastLocationRef holds this same object, so it also gets the route bearing. The
                // track point was built earlier and keeps its own values.
                loc.bearing = it.toFloat()
            }
        } else if (navProgressHolder.value != null) {
            // The progress is cleared once after navigation ends. Later fixes skip the write.
            navProgressHolder.value = null
        }

        // Push the fix straight to the location puck.
        try {
            // The fix is only pushed while the component is activated. Any exception here is
            // ignored, and the trip updates above stay applied.
            mapLibreMapHolder.value?.locationComponent?.takeIf { it.isLocationComponentActivated }
                ?.forceLocationUpdate(loc)
        } catch (e: Exception) { }
    }
}
