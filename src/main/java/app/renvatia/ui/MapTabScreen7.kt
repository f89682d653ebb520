/*
 * Builds the map tab as a vertical stack inside a caller's Column: an optional permission banner,
 * the recording status, a date stepper row, day stat tiles, a map layer filling the leftover
 * height, and four action chips. It keeps no state of its own. The child callbacks write straight
 * into the caller's MutableState holders, and the caller supplies the derived values (stats,
 * points, trips, period key) on the next recomposition.
 */
package app.renvatia.ui

import android.app.DatePickerDialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R as DesignR
import app.renvatia.feature.gps.R as GpsR
import app.renvatia.map.GpsTripCalc
import app.renvatia.map.ThaiDate
import app.renvatia.net.GpsApi
import app.renvatia.net.GpsWebApi

/**
 * The ColumnScope receiver is what makes Modifier.weight available, so this must be called inside
 * a Column. The year steppers parse selectedYear with toInt, so that state must hold a plain
 * integer string, or a tap throws NumberFormatException. periodMatchesSelection tells the map
 * layer whether the loaded period equals the current selection. For example, after stepping to the
 * next month, periodKey changes while loadedPeriod keeps the old key until the caller updates it.
 */
@Composable
internal fun ColumnScope.MapTabScreen7(
    hasLocationPermission: Boolean,
    onAllowLocation: () -> Unit,
    isRunning: Boolean,
    paused: Boolean,
    queueSize: Int,
    onTogglePause: (Boolean) -> Unit,
    todayThai: String,
    datePicker: DatePickerDialog,
    dayStats: GpsTripCalc.DayStats,
    shownPoints: List<GpsApi.Point>,
    trips: List<GpsTripCalc.Trip>,
    liveDevice: GpsApi.Device?,
    selectedDevice: GpsApi.Device?,
    periodKey: String,
    gpsFilter: MutableState<GpsFilter>,
    selectedDay: MutableState<String>,
    selectedMonth: MutableState<String>,
    selectedYear: MutableState<String>,
    showTrips: MutableState<Boolean>,
    tracksError: MutableState<String>,
    devices: MutableState<List<GpsApi.Device>>,
    loadedPeriod: MutableState<String>,
    friends: MutableState<List<GpsWebApi.Friend>>,
    tappedPoint: MutableState<GpsApi.Point?>,
    onOpenRide: () -> Unit,
    onOpenWorkout: () -> Unit,
    onOpenTravel: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    // Location permission banner (hidden once granted).
    if (!hasLocationPermission) {
        // This is recomposed away as soon as the caller passes true for the permission flag, so no
        // separate dismiss state is needed.
        GpsPermissionBanner(onAllowLocation = onAllowLocation)
    }

    // Recording status line.
    GpsStatusLine(isRunning, paused, queueSize, onTogglePause = onTogglePause)

    // Date selector for the active filter: day / month / year steppers and
    // a date picker for the day view.
    CompactDateRow(
        filter = gpsFilter.value,
        onFilterChange = { gpsFilter.value = it },
        selectedDay = selectedDay.value,
        todayThai = todayThai,
        onPrevDay = { selectedDay.value = ThaiDate.stepDay(selectedDay.value, -1) },
        onNextDay = { selectedDay.value = ThaiDate.stepDay(selectedDay.value, 1) },
        onDatePick = { datePicker.show() },
        selectedMonth = selectedMonth.value,
        onPrevMonth = { selectedMonth.value = shiftMonth(selectedMonth.value, -1) },
        onNextMonth = { selectedMonth.value = shiftMonth(selectedMonth.value, 1) },
        selectedYear = selectedYear.value,
        onPrevYear = { selectedYear.value = (selectedYear.value.toInt() - 1).toString() },
        onNextYear = { selectedYear.value = (selectedYear.value.toInt() + 1).toString() },
    )

    // Day stat tiles above the map; battery comes from the last shown point.
    GpsDayTiles(
        stats = dayStats,
        battery = shownPoints.lastOrNull()?.battery,
    )

    // Map layer, taking the remaining height.
    TracksLayer(
        modifier = Modifier.weight(1f),
        filter = gpsFilter.value,
        shownPoints = shownPoints,
        trips = trips,
        showTrips = showTrips.value,
        onToggleTrips = { showTrips.value = !showTrips.value },
        errorMessage = tracksError.value,
        liveDevice = liveDevice,
        // Without a selection, fall back to the first device with a known position.
        selectedDevice = selectedDevice ?: devices.value.firstOrNull { it.lastLatitude != null && it.lastLongitude != null },
        periodLabel = periodKey,
        periodMatchesSelection = loadedPeriod.value == periodKey,
        // Friends are shown only in the day view for today.
        friends = if (gpsFilter.value == GpsFilter.Day && selectedDay.value == todayThai) friends.value else emptyList(),
        // Point taps are handled only in the day view.
        onPointTap = if (gpsFilter.value == GpsFilter.Day) {
            { tappedPoint.value = it }
        } else {
            // Passing null rather than an empty lambda tells TracksLayer that the month and year
            // views have no tap handler at all.
            null
        },
    )

    // Action chips: ride, workout, travel and settings in one row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 6.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each chip takes weight(1f), so the four chips split the row width equally after the
        // three 4dp gaps.
        GpsActionChip(
            stringResource(DesignR.string.gps_uxRideMode),
            GpsR.drawable.ride_ic_ride,
            onOpenRide,
            Modifier.weight(1f),
        )
        // Labels come from the design module's strings and icons from the gps feature module. The
        // two R classes are imported under aliases so the names don't clash.
        GpsActionChip(
            stringResource(DesignR.string.gps_uxWorkout),
            GpsR.drawable.ride_ic_workout,
            onOpenWorkout,
            Modifier.weight(1f),
        )
        // Arguments are passed positionally in the order label, icon, click callback and modifier,
        // matching the other chips.
        GpsActionChip(
            stringResource(DesignR.string.gps_uxTravel),
            GpsR.drawable.ride_ic_travel,
            onOpenTravel,
            Modifier.weight(1f),
        )
        // Settings is the last chip. Adding a fifth weighted chip would shrink every chip to a
        // fifth of the width.
        GpsActionChip(
            stringResource(DesignR.string.gps_uxSettings),
            GpsR.drawable.ride_ic_settings,
            onOpenSettings,
            Modifier.weight(1f),
        )
    }
}
