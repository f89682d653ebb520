/*
 * Builds the map screen in one composable call by passing caller-owned values and MutableState
 * holders to TracksLayer as arguments. It picks the device to show and turns planned trip stops
 * into TripPin markers. It switches places, totals, friends and routes depending on whether a
 * friend is focused and whether the period is today. The callbacks it passes down write back into
 * the same states, and the style and radar choices are also saved to the "gps_settings"
 * preferences. Each .value is read during composition, so a change to any of these states
 * recomposes the map.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.renvatia.map.GpsTripCalc
import app.renvatia.map.MapStyles
import app.renvatia.map.PlaceBook
import app.renvatia.map.RainRadar
import app.renvatia.map.TripPin
import app.renvatia.net.GpsApi
import app.renvatia.net.GpsWebApi
import app.renvatia.net.TripApi
import app.renvatia.net.TripCategories

/**
 * Keeps no state of its own. Every MutableState belongs to the caller, and this class only reads
 * them or writes them from the callbacks below.
 */
internal class MapContent(
    private val focusedFriend: GpsWebApi.Friend?,
    private val placeBook: PlaceBook,
    private val trips: List<GpsTripCalc.Trip>,
    private val viewPoints: List<GpsApi.Point>,
    private val liveDevice: GpsApi.Device?,
    private val selectedDevice: GpsApi.Device?,
    private val periodKey: String,
    private val isToday: Boolean,
    private val tripStops: List<Triple<String, TripApi.Plan, TripApi.Stop>>,
    private val isDay: Boolean,
    private val ctx: Context,
    private val friendCanLocate: Boolean,
    private val liveSpot: State<*>,
    private val figures: List<Pair<*, *>>,
    private val isRunning: Boolean,
    private val paused: Boolean,
    private val queueSize: Int,
    private val onTogglePause: (Boolean) -> Unit,
    private val tracksError: MutableState<String?>,
    private val trackTotal: MutableState<Int>,
    private val devices: MutableState<List<GpsApi.Device>>,
    private val loadedPeriod: MutableState<String?>,
    private val friends: MutableState<List<GpsWebApi.Friend>>,
    private val plannedPin: MutableState<String?>,
    private val tappedPoint: MutableState<GpsApi.Point?>,
    private val focus: MutableState<String?>,
    private val styleKind: MutableState<MapStyles.Kind>,
    private val radarOn: MutableState<Boolean>,
    private val radarFrames: MutableState<RainRadar.Manifest?>,
    private val friendRouted: MutableState<List<GpsApi.Point>>,
    private val routed: MutableState<List<GpsApi.Point>>,
    private val highlight: MutableState<Int?>,
    private val playhead: MutableState<Int?>,
    private val liveOn: MutableState<Boolean>,
    private val loadedAt: MutableState<String?>,
    private val sideDetailsVisible: MutableState<Boolean>,
    private val detailsOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // 没选设备时取第一台有坐标的设备
        val device = selectedDevice
            ?: devices.value.firstOrNull { it.lastLatitude != null && it.lastLongitude != null }
        // Every stop must have both lat and lng, because the non-null assertions throw otherwise.
        // The pin also carries the stop's sequence, endpoint, on, the plan's startsOn and
        // plan.checkout(stop.id).
        val tripPins = tripStops.map { (key, plan, stop) ->
            TripPin(
                key,
                stop.sequence,
                stop.lat!!,
                stop.lng!!,
                stop.endpoint,
                stop.on,
                plan.startsOn,
                plan.checkout(stop.id),
                TripCategories.of(stop),
            )
        }
        // Arguments are positional and several share a type, including many Booleans, so
        // reordering them still compiles but swaps their meaning. With a friend focused, the total
        // is the visible point count instead of trackTotal. The loaded flag is true only when
        // loadedPeriod equals periodKey.
        TracksLayer(
            // 看好友时不显示自己的地点簿
            if (focusedFriend == null) placeBook else null,
            Modifier.fillMaxSize(),
            trips,
            tracksError.value,
            viewPoints,
            if (focusedFriend != null) viewPoints.size else trackTotal.value,
            liveDevice,
            device,
            periodKey,
            loadedPeriod.value == periodKey,
            if (isToday) friends.value else emptyList(),
            tripPins,
            { id: String -> plannedPin.value = id },
            if (isDay) {
                { point: GpsApi.Point -> tappedPoint.value = point }
            } else {
                // Outside day view no point-tap handler is passed, so tapping a track point sets
                // nothing.
                null
            },
            // 选中 "me" 即回到自己的视图
            { id: String -> focus.value = if (id == "me") null else id },
            focusedFriend?.grantId ?: "me",
            focusedFriend?.displayName,
            styleKind.value,
            { kind: MapStyles.Kind ->
                styleKind.value = kind
                // The style is stored as kind.name, so the saved string follows the enum
                // constant's name. apply() writes asynchronously after the state has already
                // changed.
                ctx.getSharedPreferences("gps_settings", Context.MODE_PRIVATE).edit()
                    .putString("map_style", kind.name).apply()
            },
            if (radarOn.value) radarFrames.value?.latest?.tiles else null,
            radarOn.value,
            { on: Boolean ->
                radarOn.value = on
                // Radar tiles are passed only while radarOn is true and a latest frame exists.
                ctx.getSharedPreferences("gps_settings", Context.MODE_PRIVATE).edit()
                    .putBoolean("radar", on).apply()
            },
            radarFrames.value?.latest?.time,
            // 好友只在可定位时画其路线
            when {
                // Example: a focused friend who cannot be located gives an empty route, even if
                // friendRouted holds points.
                focusedFriend != null -> if (friendCanLocate) friendRouted.value else emptyList()
                else -> routed.value
            },
            highlight.value,
            playhead.value,
            liveOn.value && isToday,
            isDay,
            liveSpot,
            liveOn.value,
            isToday,
            { on: Boolean -> liveOn.value = on },
            loadedAt.value,
            figures,
            isRunning && !paused,
            queueSize,
            onTogglePause,
            // 点地图：侧边详情未显示时打开详情
            {
                if (!sideDetailsVisible.value) {
                    // This callback only opens details and never closes them.
                    detailsOpen.value = true
                }
            },
        )
    }
}
