/*
 * Bridges screen state held in MutableState objects to the stateless GpsDetailsSheet composable.
 * Each time invoke runs, it reads the current state values and passes them down as plain
 * arguments. It also builds callbacks that write user actions back into the same state holders.
 * The sheet therefore only raises events, and this class decides which state changes each event
 * causes.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class MapTabDetailsSheet(
    private val isDay: Boolean,
    private val dayStats: app.renvatia.map.GpsTripCalc.DayStats,
    private val shownSummary: app.renvatia.net.GpsWebApi.Summary?,
    private val viewPoints: List<app.renvatia.net.GpsApi.Point>,
    private val trips: List<app.renvatia.map.GpsTripCalc.Trip>,
    private val shares: List<app.renvatia.map.GpsTripCalc.Share>,
    private val selectedDevice: app.renvatia.net.GpsApi.Device?,
    private val focusedFriend: app.renvatia.net.GpsWebApi.Friend?,
    private val onOpenRide: Function0<Unit>,
    private val onOpenWorkout: Function0<Unit>,
    private val onOpenTravel: Function0<Unit>,
    private val onOpenSettings: Function0<Unit>,
    private val gpsFilterDelegate: MutableState<GpsFilter>,
    private val selectedDayDelegate: MutableState<String?>,
    private val playheadDelegate: MutableState<Int?>,
    private val highlightDelegate: MutableState<Int?>,
    private val devicesDelegate: MutableState<List<app.renvatia.net.GpsApi.Device>>,
    private val selectedDeviceIdDelegate: MutableState<String?>,
    private val detailsOpenDelegate: MutableState<Boolean>
) {
    /**
     * Reading each delegate's value during composition makes this composable recompose when that
     * state changes. The parent passes in isOpen, and onDismiss only clears the detailsOpen state,
     * leaving the parent to pass the new value.
     */
    @Composable
    operator fun invoke(isOpen: Boolean) {
        val gpsFilter = this.gpsFilterDelegate.value
        // Picking a day also switches the filter to Day, so the sheet shows that day instead of
        // keeping an earlier range.
        val onDaySelected = remember { { day: String -> this.selectedDayDelegate.value = day; this.gpsFilterDelegate.value = app.renvatia.ui.GpsFilter.Day } }
        val playheadIndex = this.playheadDelegate.value
        val onPlayheadChange = remember { { i: Int? -> this.playheadDelegate.value = i } }
        val onHighlightStop = remember { { i: Int? -> this.highlightDelegate.value = i } }
        // Falls back to the first known device when none is selected, and is null when the device
        // list is empty.
        val deviceForLive = this.selectedDevice ?: this.devicesDelegate.value.firstOrNull()
        // The device list is only shown when no friend is focused
        val devices: List<app.renvatia.net.GpsApi.Device> = if (this.focusedFriend == null) {
            this.devicesDelegate.value
        } else {
            emptyList()
        }
        val selectedDeviceId = this.selectedDeviceIdDelegate.value
        // Switching device clears the playhead and the stop highlight, so no index from the
        // previous device's track carries over.
        val onDeviceSelected = remember { { id: String -> this.selectedDeviceIdDelegate.value = id; this.playheadDelegate.value = null; this.highlightDelegate.value = null } }
        val onDismiss = remember { { this.detailsOpenDelegate.value = false } }
        GpsDetailsSheet(
            isDay,
            dayStats,
            shownSummary,
            gpsFilter,
            onDaySelected,
            viewPoints,
            trips,
            shares,
            playheadIndex,
            onPlayheadChange,
            onHighlightStop,
            deviceForLive,
            focusedFriend,
            devices,
            selectedDeviceId,
            onDeviceSelected,
            onOpenRide,
            onOpenWorkout,
            onOpenTravel,
            onOpenSettings,
            isOpen,
            onDismiss
        )
    }
}
