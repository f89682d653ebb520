/*
 * While the rain and online flags both stay true, this re-centres the radar overlay on the user
 * every 15 seconds, publishing a circle state and redrawing the map ring, then clears the ring
 * when a flag drops.
 */
package app.renvatia.travel.ui

import android.annotation.SuppressLint
import android.location.Location

import androidx.compose.runtime.MutableState

import app.renvatia.map.RadarWind

import kotlinx.coroutines.delay

import org.maplibre.android.maps.MapLibreMap

/**
 * 降雨开启且在线时，每 15 秒按当前位置刷新雷达风圈和地图上的雷达环。
 */
@SuppressLint("MissingPermission")
suspend fun radarWindRefreshLoop(
    lastLocationRef: Ref<Location?>,
    mapLibreMapState: MutableState<MapLibreMap?>,
    rainOnState: MutableState<Boolean>,
    isOnlineState: MutableState<Boolean>,
    radarWindCircleState: MutableState<RadarWind.Circle?>,
) {
    val map = mapLibreMapState.value ?: return
    while (rainOnState.value && isOnlineState.value) {
        // Any failure reading the map's own fix falls back to the shared last location; with
        // neither, the circle and the ring are both set to null.
        val cur = runCatching { map.locationComponent.lastKnownLocation }.getOrNull()
            ?: lastLocationRef.value
        val focus = cur?.let { RadarWind.Location(it.latitude, it.longitude) }
        radarWindCircleState.value = focus?.let { RadarWind.Circle(it, 10.0) }
        map.getStyle { style ->
            applyRadarRing(style, cur?.let { it.latitude to it.longitude })
        }
        delay(15_000L)
    }
    // 关闭后清掉环
    map.getStyle { style -> applyRadarRing(style, null) }
}
