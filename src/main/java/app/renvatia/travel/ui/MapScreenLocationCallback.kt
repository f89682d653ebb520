/*
 * Turns each location fix into trip, recording, navigation and map updates. In order, it stores
 * the fix, tracks trip start and moving versus stopped time, adds distance and speed, appends to a
 * recorded track, feeds the voice engine, starts a background elevation lookup, counts off-route
 * drift and pushes the fix to the map. Ref and state holders carry the previous fix and counters
 * between calls.
 */
package app.renvatia.travel.ui

import android.annotation.SuppressLint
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

@SuppressLint("MissingPermission")
class MapScreenLocationCallback(
    private val lastLocationRef: Ref<Location?>,
    private val tripStartTimeRef: MutableLongState,
    private val isCurrentlyMovingRef: MutableState<Boolean>,
    private val lastMoveStateChangeRef: MutableLongState,
    private val stoppedTimeMsRef: MutableLongState,
    private val context: Context,
    private val isNavigatingRef: Ref<Boolean>,
    private val voiceEngine: VoiceGuidanceEngine,
    private val elevationProvider: SrtmElevationProvider,
    private val scope: CoroutineScope,
    private val offRouteCountRef: Ref<Int>,
    private val awaitingStartState: MutableState<Boolean>,
    private val startTickState: MutableState<Int>,
    private val tripState: MutableState<TripState>,
    private val isRecordingState: MutableState<Boolean>,
    private val recordedTrackState: MutableState<TrackRecord?>,
    private val currentElevationState: MutableState<Double>,
    private val navProgressState: MutableState<VoiceGuidanceEngine.NavProgress?>,
    private val rerouteTickState: MutableState<Int>,
    private val mapLibreMapState: MutableState<MapLibreMap?>,
) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        val loc = result.lastLocation ?: return
        val prev = lastLocationRef.value
        // The previous fix is kept in prev before the overwrite, since the segment distance below
        // needs it.
        lastLocationRef.value = loc
        // 等待开始时收到定位 → 递增 startTick
        if (awaitingStartState.value) startTickState.value++
        val speedKmh = loc.speed * 3.6f
        // Moving means over 1 km/h: 0.5 m/s gives 1.8 km/h and counts, while 0.25 m/s gives 0.9
        // km/h and does not.
        val now = System.currentTimeMillis()
        // 自动开始行程（首次移动时）
        if (tripStartTimeRef.longValue == 0L && speedKmh > 1f) {
            tripStartTimeRef.longValue = now
        }
        // 更新移动/停止时间
        val nowMoving = speedKmh > 1f
        if (nowMoving != isCurrentlyMovingRef.value) {
            // Time is credited only at a transition: a moving stretch adds to movingTimeMs when it
            // stops, and a stopped stretch adds to stoppedTimeMsRef when motion resumes.
            val delta = now - lastMoveStateChangeRef.longValue
            if (isCurrentlyMovingRef.value) {
                // 之前在移动，现在停下 → 累加移动时间
                tripState.value = tripState.value.copy(movingTimeMs = tripState.value.movingTimeMs + delta)
            } else {
                // 之前停着，现在动了 → 累加停走时间
                stoppedTimeMsRef.longValue += delta
            }
            isCurrentlyMovingRef.value = nowMoving
            lastMoveStateChangeRef.longValue = now
        }
        // 累加行程距离（仅在移动且有之前位置时）
        var newDist = tripState.value.tripDistance
        val newMax = tripState.value.maxSpeed
        // Distance needs a started trip, motion and a previous fix; the fix that starts the trip
        // already counts its segment from prev.
        if (tripStartTimeRef.longValue > 0 && speedKmh > 1f && prev != null) {
            val seg = loc.distanceTo(prev)
            if (seg > 0) {
                newDist += seg
                TripComputerPrefs.addOdometer(context, seg)
            }
        }
        // Max speed is compared even before the trip starts, and altitude is replaced on every
        // fix.
        tripState.value = tripState.value.copy(
            currentSpeed = speedKmh,
            tripDistance = newDist,
            maxSpeed = if (speedKmh > newMax) speedKmh else newMax,
            currentAltitude = loc.altitude,
        )
        // 录制轨迹
        if (isRecordingState.value) {
            // Points are appended only when a track record exists, mutating its list in place.
            recordedTrackState.value?.points?.add(
                TrackPoint(loc.latitude, loc.longitude, loc.altitude, loc.speed, loc.time)
            )
        }
        if (isNavigatingRef.value) {
            voiceEngine.onLocationUpdate(loc.latitude, loc.longitude)
        }
        // 高程更新：记录 GPS 海拔，后台查询 SRTM 高程
        elevationProvider.lastKnownGpsAltitude = loc.altitude
        // A new IO job is launched for every fix to fetch SRTM elevation.
        scope.launch(Dispatchers.IO) {
            updateCurrentElevation(elevationProvider, loc, currentElevationState)
        }
        // 数字罗盘：导航时 bearingAhead，否则 GPS heading
        if (isNavigatingRef.value) {
            // 实时进度（偏离检测）
            val prog = voiceEngine.progress(loc.latitude, loc.longitude)
            navProgressState.value = prog
            // 连续 3 次 offRoute > 50m → 递增 rerouteTick 触发重算
            val offRouteThreshold = 50.0
            if (prog != null && prog.offRouteMeters > offRouteThreshold) {
                offRouteCountRef.value += 1
                // Three consecutive fixes over 50 m off route trigger a reroute: readings of 60,
                // 70 and 55 m bump rerouteTick on the third and reset the count, and any closer or
                // null reading also resets it.
                if (offRouteCountRef.value >= 3) {
                    offRouteCountRef.value = 0
                    rerouteTickState.value = rerouteTickState.value + 1
                }
            } else {
                offRouteCountRef.value = 0
            }
            // 按前方 50m 路线方向刷新 bearing
            voiceEngine.bearingAhead(loc.latitude, loc.longitude, 50.0)?.let {
                // This bearing is written into the same object held in lastLocationRef and pushed
                // to the map below, so the map shows the route direction ahead.
                loc.bearing = it.toFloat()
            }
        } else {
            if (navProgressState.value != null) navProgressState.value = null
        }
        // 尝试更新地图位置层
        try {
            mapLibreMapState.value?.let { map ->
                val locComp = map.locationComponent
                // The fix is forced onto the map only once its location component is activated;
                // exceptions here are swallowed.
                if (locComp?.isLocationComponentActivated == true) {
                    locComp.forceLocationUpdate(loc)
                }
            }
        } catch (_: Exception) {
            // 位置层未就绪时忽略
        }
    }
}
