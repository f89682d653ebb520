/*
 * The GPS tab: owns the period, device, friends and track states that MapTabScreen7 lays out,
 * loads the period's track from GpsApi, the month's summary and the friends from GpsWebApi, and asks
 * before deleting a tapped fix. Also holds the small pieces MapTabScreen7 places: the permission
 * banner, the recording line, the date row, the day tiles, the track layer and the action chips.
 */
package app.renvatia.ui

import android.app.DatePickerDialog
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton as M3TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.renvatia.core.design.R
import app.renvatia.ui.R as UiR
import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.renvatia.map.GpsTripCalc
import app.renvatia.map.Palette
import app.renvatia.net.LiveFix
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import app.renvatia.map.PlaceBook
import app.renvatia.map.TrackLegs
import app.renvatia.map.ThaiDate
import app.renvatia.net.DeviceRegistry
import app.renvatia.net.GpsApi
import app.renvatia.net.GpsWebApi
import app.renvatia.net.RenvaTiaAuth
import kotlinx.coroutines.launch

/**
 * Owns every piece of tab state and hands most of it to MapTabScreen7 as MutableState, so the
 * pieces that layout places write straight back into the same holders that the effects below read.
 * The tracking flags, queue size and navigation callbacks come from the caller and are passed
 * through untouched.
 */
@Composable
fun MapTabScreen(
    trackingRunning: Boolean,
    trackingPaused: Boolean,
    hasPermission: Boolean,
    queueSize: Int,
    onToggleTracking: (Boolean) -> Unit,
    onAllowLocation: () -> Unit,
    onOpenRide: () -> Unit,
    onOpenWorkout: () -> Unit,
    onOpenTravel: () -> Unit,
    onSettings: () -> Unit,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Read once and kept for as long as the screen stays composed, so the default period and the
    // "today" label do not roll over at midnight while the tab stays open.
    val today = remember { ThaiDate.today() }
    val gpsFilter = remember { mutableStateOf(GpsFilter.Day) }
    val selectedDay = remember { mutableStateOf(today) }
    // The first seven characters of a yyyy-MM-dd day give "yyyy-MM", and the next line's first
    // four give the year, so all three period holders start on the current day, month and year.
    val selectedMonth = remember { mutableStateOf(today.take(7)) }
    val selectedYear = remember { mutableStateOf(today.take(4)) }
    // Six days back from today to today is a seven-day range with both ends counted.
    val rangeFrom = remember { mutableStateOf(ThaiDate.stepDay(today, -6)) }
    val rangeTo = remember { mutableStateOf(today) }
    val summary = remember { mutableStateOf<GpsWebApi.Summary?>(null) }
    val showTrips = remember { mutableStateOf(false) }
    val tracksError = remember { mutableStateOf("") }
    val devices = remember { mutableStateOf(emptyList<GpsApi.Device>()) }
    val points = remember { mutableStateOf(emptyList<GpsApi.Point>()) }
    // Set only when a load succeeds, so after a failed load it still names the period that the
    // shown points belong to.
    val loadedPeriod = remember { mutableStateOf("") }
    val friends = remember { mutableStateOf(emptyList<GpsWebApi.Friend>()) }
    val tappedPoint = remember { mutableStateOf<GpsApi.Point?>(null) }
    // A counter whose only job is to be a key: bumping it re-runs both loading effects without
    // changing the period.
    val reload = remember { mutableStateOf(0) }

    // One string per period, and it keys the effects. For example, Day gives "2026-01-05", Month
    // gives "2026-01", Year gives "2026", and Range gives "2026-01-01..2026-01-07", so any change
    // of filter or selection starts a new load.
    val periodKey = when (gpsFilter.value) {
        GpsFilter.Month -> selectedMonth.value
        GpsFilter.Year -> selectedYear.value
        GpsFilter.Range -> "${rangeFrom.value}..${rangeTo.value}"
        else -> selectedDay.value
    }
    // Read at composition and not used as an effect key. Picking a device therefore also bumps
    // reload, which makes the effects run again with the new id.
    val selectedId = DeviceRegistry.selectedDeviceId(ctx)
    // Each filter maps to one GpsApi.track call. A year is sent as a from/to pair covering January
    // 1 to December 31. A range is sent with its two ends as they stand, and a day or month is
    // sent by its key.
    LaunchedEffect(periodKey, reload.value) {
        val result = when (gpsFilter.value) {
            GpsFilter.Month -> GpsApi.track(ctx, month = periodKey, device = selectedId)
            GpsFilter.Year -> GpsApi.track(ctx, from = "$periodKey-01-01", to = "$periodKey-12-31", device = selectedId)
            GpsFilter.Range -> GpsApi.track(ctx, from = rangeFrom.value, to = rangeTo.value, device = selectedId)
            else -> GpsApi.track(ctx, day = periodKey, device = selectedId)
        }
        // Devices, points and loadedPeriod change together only on success. A failure keeps the
        // previous track on screen and puts the message into tracksError; a null message becomes
        // an empty string.
        result.onSuccess {
            devices.value = it.devices
            points.value = it.points
            tracksError.value = ""
            loadedPeriod.value = periodKey
        }.onFailure { tracksError.value = it.message ?: "" }
    }
    // The month view shows the month's summary.
    LaunchedEffect(periodKey, reload.value) {
        // Outside the month view the summary is cleared. Inside it, a failed fetch also gives
        // null, so the summary line simply disappears and no error is shown.
        summary.value = if (gpsFilter.value != GpsFilter.Month) null
        else runCatching { GpsWebApi.summary(ctx, periodKey, selectedId) }.getOrNull()
    }
    // Keyed on Unit, so friends are fetched once each time the screen enters composition. A
    // failure leaves the list as it was.
    LaunchedEffect(Unit) { runCatching { GpsWebApi.friends(ctx) }.onSuccess { friends.value = it } }

    // Opens on today's date and writes only selectedDay. The picker's month is zero-based, so it
    // gets m - 1 here and month + 1 is added back when formatting: picking January yields
    // "2026-01-05".
    val datePicker = remember(ctx) {
        val (y, m, d) = today.split("-").map { it.toInt() }
        DatePickerDialog(ctx, { _, year, month, day ->
            selectedDay.value = "%04d-%02d-%02d".format(year, month + 1, day)
        }, y, m - 1, d)
    }
    // The fuel chip in TracksLayer sets this flag, and then the whole tab is replaced by
    // TravelCostsScreen until its close callback clears the flag. The effects above stay
    // registered because they were composed before this return.
    if (TabRequests.gpsCosts.value) return TravelCostsScreen { TabRequests.gpsCosts.value = false }
    val shown = points.value
    // This is null when "all devices" is picked or the stored id is not among the loaded devices.
    // In that case liveDevice falls back to the first device that was loaded.
    val selectedDevice = devices.value.firstOrNull { it.id == selectedId }
    Column(Modifier.fillMaxSize().background(C.bg)) {
        MapTabScreen7(
            hasLocationPermission = hasPermission,
            onAllowLocation = onAllowLocation,
            isRunning = trackingRunning,
            paused = trackingPaused,
            queueSize = queueSize,
            onTogglePause = onToggleTracking,
            todayThai = today,
            datePicker = datePicker,
            dayStats = GpsTripCalc.dayStats(shown),
            shownPoints = shown,
            trips = GpsTripCalc.trips(shown),
            liveDevice = selectedDevice ?: devices.value.firstOrNull(),
            selectedDevice = selectedDevice,
            periodKey = periodKey,
            gpsFilter = gpsFilter,
            selectedDay = selectedDay,
            selectedMonth = selectedMonth,
            selectedYear = selectedYear,
            showTrips = showTrips,
            tracksError = tracksError,
            devices = devices,
            loadedPeriod = loadedPeriod,
            friends = friends,
            tappedPoint = tappedPoint,
            onOpenRide = onOpenRide,
            onOpenWorkout = onOpenWorkout,
            onOpenTravel = onOpenTravel,
            onOpenSettings = onSettings,
        )
        // Only the range filter gets this row of two end buttons. CompactDateRow leaves out its
        // stepper for Range, so this row is where a range is set.
        if (gpsFilter.value == GpsFilter.Range) {
            val pickRange = remember(ctx) { MapTabScreenPickRangeRef(ctx, rangeFrom, rangeTo) }
            Row(Modifier.fillMaxWidth().padding(horizontal = S.sm), verticalAlignment = Alignment.CenterVertically) {
                M3TextButton(onClick = { pickRange("from") }) { Text("${stringResource(UiR.string.gps_uxFrom)} ${rangeFrom.value}") }
                M3TextButton(onClick = { pickRange("to") }) { Text("${stringResource(UiR.string.gps_uxTo)} ${rangeTo.value}") }
            }
        }
        // Distance is shown with one decimal place, climb and top speed as whole numbers, and
        // moving is truncated to an Int before it is divided by 60.
        summary.value?.let { s ->
            Text(
                stringResource(UiR.string.gps_uxPeriodSummary, "%.1f".format(s.distance), s.trackedDays, s.moving.toInt() / 60,
                    "%.0f".format(s.climb), "%.0f".format(s.topSpeed), s.fixes),
                style = Txt.sm, color = C.ink, modifier = Modifier.padding(horizontal = S.md),
            )
        }
        // Device picker: with more than one device the track is shown for the one picked here.
        if (devices.value.size > 1) Row(Modifier.padding(horizontal = S.sm).horizontalScroll(rememberScrollState()), verticalAlignment = Alignment.CenterVertically) {
            // A null entry at the front stands for all devices. It is highlighted when no device
            // id is stored, because its id compares equal to a null selectedId.
            Text(stringResource(R.string.gps_uxDevice), style = Txt.xs, color = C.muted)
            (listOf<GpsApi.Device?>(null) + devices.value).forEach { d ->
                M3TextButton(onClick = { DeviceRegistry.select(ctx, d?.id); reload.value += 1 }) {
                    Text(d?.displayName ?: stringResource(R.string.gps_uxAllDevices), color = if (d?.id == selectedId) C.blue else C.muted)
                }
            }
        }
    }
    // The point is captured before the dialog is built, so the confirm handler still has its id
    // after tappedPoint is cleared.
    val tapped = tappedPoint.value
    if (tapped != null) {
        AlertDialog(
            onDismissRequest = { tappedPoint.value = null },
            title = { Text(stringResource(R.string.gps_deleteFixTitle)) },
            text = { Text("${stringResource(R.string.gps_fixAt)} ${tapped.at}") },
            confirmButton = {
                M3TextButton(onClick = {
                    tappedPoint.value = null
                    scope.launch {
                        // The dialog is already closed by the time this request runs. Success
                        // bumps reload so the track and the summary load again without the deleted
                        // fix, and failure shows the message in the track's error line.
                        runCatching { GpsWebApi.deletePoint(ctx, tapped.id) }
                            .onSuccess { reload.value += 1 }
                            .onFailure { tracksError.value = it.message ?: "" }
                    }
                }) { Text(stringResource(R.string.common_delete)) }
            },
            dismissButton = {
                M3TextButton(onClick = { tappedPoint.value = null }) { Text(stringResource(R.string.common_cancel)) }
            },
        )
    }
}

/**
 * Picks one end of the range ([end] "from" or "to") with a date picker; an end picked past the
 * other end moves that one along, so the range never runs backwards.
 */
internal fun mapTabScreenPickRange(ctx: android.content.Context, rangeFrom: MutableState<String>, rangeTo: MutableState<String>, end: String) {
    // The dialog opens on the current value of the end being edited. Both ends are zero-padded
    // yyyy-MM-dd strings, so their string order matches date order.
    val picked = if (end == "from") rangeFrom else rangeTo
    val (y, m, d) = picked.value.split("-").map { it.toInt() }
    DatePickerDialog(ctx, { _, year, month, day ->
        picked.value = "%04d-%02d-%02d".format(year, month + 1, day)
        // If the picked end passes the other end, the other end is moved onto it. For example,
        // with from 2026-01-03 and to 2026-01-05, picking from = 2026-01-10 also sets to to
        // 2026-01-10, which leaves a one-day range.
        if (rangeFrom.value > rangeTo.value) (if (end == "from") rangeTo else rangeFrom).value = picked.value
    }, y, m - 1, d).show()
}

/** "2026-01" stepped by [delta] months, e.g. ("2026-01", -1) gives "2025-12". */
internal fun shiftMonth(yearMonth: String, delta: Int): String {
    // This expects the zero-padded "yyyy-MM" form that selectedMonth holds.
    val (y, m) = yearMonth.split("-").map { it.toInt() }
    // Counting months from year zero turns a year boundary into plain arithmetic. For ("2026-01",
    // -1) the total is 2026*12 + 0 - 1 = 24311, which splits into year 24311 / 12 = 2025 and month
    // 24311 % 12 + 1 = 12, giving "2025-12".
    val total = y * 12 + (m - 1) + delta
    return "%04d-%02d".format(total / 12, total % 12 + 1)
}

/**
 * A yellow strip that says location is off, with an allow button that calls the caller's callback.
 */
@Composable
internal fun GpsPermissionBanner(onAllowLocation: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(C.yellow).padding(horizontal = S.md, vertical = S.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(R.string.gps_uxLocationOff), style = Txt.sm, color = C.yellowText, modifier = Modifier.weight(1f))
        M3TextButton(onClick = onAllowLocation) { Text(stringResource(R.string.gps_uxAllow)) }
    }
}

@Composable
internal fun GpsStatusLine(isRunning: Boolean, paused: Boolean, queueSize: Int, onTogglePause: (Boolean) -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = S.md, vertical = S.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // "Paused" is shown both when tracking is paused and when it is not running at all. Only a
        // run that is live and not paused gets the green "on" label.
        val label = if (paused || !isRunning) R.string.gps_uxTrackingPaused else R.string.gps_uxTrackingOn
        Text(stringResource(label), style = Txt.sm, color = if (paused || !isRunning) C.muted else C.green, modifier = Modifier.weight(1f))
        // The count of fixes in the queue appears only while the queue is not empty.
        if (queueSize > 0) Text("${stringResource(R.string.gps_uxQueue)} $queueSize", style = Txt.xs, color = C.muted)
        // The switch shows "recording": turning it off pauses tracking.
        Switch(checked = isRunning && !paused, onCheckedChange = { on -> onTogglePause(!on) }, modifier = Modifier.testTag("gps_tracking"))
    }
}

/**
 * One row that holds the four period filters and, except for Range, the previous and next steppers
 * for the current filter. Every change is reported through callbacks, and the row keeps no state
 * of its own.
 */
@Composable
internal fun CompactDateRow(
    filter: GpsFilter,
    onFilterChange: (GpsFilter) -> Unit,
    selectedDay: String,
    todayThai: String,
    onPrevDay: () -> Unit,
    onNextDay: () -> Unit,
    onDatePick: () -> Unit,
    selectedMonth: String,
    onPrevMonth: () -> Unit,
    onNextMonth: () -> Unit,
    selectedYear: String,
    onPrevYear: () -> Unit,
    onNextYear: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = S.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The current filter's button is drawn in blue and the rest are muted. The tight
        // horizontal padding keeps all four buttons on one line next to the stepper.
        listOf(GpsFilter.Day to R.string.gps_uxDay, GpsFilter.Month to R.string.gps_uxMonth, GpsFilter.Year to R.string.gps_uxYear,
            GpsFilter.Range to UiR.string.gps_uxRange)
            .forEach { (f, label) ->
                M3TextButton(onClick = { onFilterChange(f) }, contentPadding = PaddingValues(horizontal = 4.dp)) {
                    Text(stringResource(label), color = if (f == filter) C.blue else C.muted)
                }
            }
        // The range's ends are picked in their own row below.
        if (filter != GpsFilter.Range) Row(Modifier.weight(1f), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            // The same stepper row serves days, months and years, and only the callbacks and the
            // text change. A day equal to today is shown as the localized "today" label instead of
            // its date.
            val (prev, next, text) = when (filter) {
                GpsFilter.Month -> Triple(onPrevMonth, onNextMonth, selectedMonth)
                GpsFilter.Year -> Triple(onPrevYear, onNextYear, selectedYear)
                else -> Triple(onPrevDay, onNextDay, if (selectedDay == todayThai) stringResource(R.string.gps_uxToday) else selectedDay)
            }
            // The steppers show their arrows only, so the row fits a 411 dp screen with four periods.
            val prevLabel = stringResource(R.string.gps_uxPrevious)
            val nextLabel = stringResource(R.string.gps_uxNext)
            M3TextButton(onClick = prev, modifier = Modifier.semantics { contentDescription = prevLabel }) { Text("‹") }
            // Only the day text can be tapped, and it opens the date picker. Month and year text
            // can only be stepped.
            Text(text, style = Txt.sm, color = C.ink, modifier = if (filter == GpsFilter.Day) Modifier.clickable(onClick = onDatePick) else Modifier)
            M3TextButton(onClick = next, modifier = Modifier.semantics { contentDescription = nextLabel }) { Text("›") }
        }
    }
}

/**
 * Four tiles of equal width: distance with one decimal place, moving time in whole minutes, top
 * speed rounded to a whole number, and battery.
 */
@Composable
internal fun GpsDayTiles(stats: GpsTripCalc.DayStats, battery: Double?) {
    Row(Modifier.fillMaxWidth().padding(horizontal = S.sm), horizontalArrangement = Arrangement.spacedBy(S.xs)) {
        // Battery values up to 1.0 are read as a fraction and values above it as a percentage, so
        // 0.83 and 83 both show "83%". A null battery shows a dash.
        val tiles = listOf(
            R.string.gps_uxDistance to "%.1f km".format(stats.distanceKm),
            R.string.gps_uxMoving to "%d min".format(stats.movingSeconds / 60),
            R.string.gps_uxSpeed to "%.0f km/h".format(stats.maxSpeedKmh),
            R.string.gps_uxBatteryTile to (battery?.let { "%.0f%%".format(if (it <= 1.0) it * 100 else it) } ?: "–"),
        )
        tiles.forEach { (label, value) ->
            Column(Modifier.weight(1f).background(C.card, RoundedCornerShape(8.dp)).padding(S.sm)) {
                Text(stringResource(label), style = Txt.xs, color = C.muted)
                Text(value, style = Txt.md, color = C.ink)
            }
        }
    }
}

/**
 * The period's track. MapLibre's map view cannot run here, so the track is drawn plainly: the
 * points as one line scaled to the box, trips listed on demand, a tap on the line picks the
 * nearest point.
 */
@Composable
internal fun TracksLayer(
    modifier: Modifier,
    filter: GpsFilter,
    shownPoints: List<GpsApi.Point>,
    trips: List<GpsTripCalc.Trip>,
    showTrips: Boolean,
    onToggleTrips: () -> Unit,
    errorMessage: String,
    liveDevice: GpsApi.Device?,
    selectedDevice: GpsApi.Device?,
    periodLabel: String,
    periodMatchesSelection: Boolean,
    friends: List<GpsWebApi.Friend>,
    onPointTap: ((GpsApi.Point) -> Unit)?,
) {
    // Places, share sheet, trip card, radar, chart and replay are all owned here. The period's
    // points, trips, friends and error come in from the caller.
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val owner = RenvaTiaAuth.userId(ctx).orEmpty()
    // A new PlaceBook is made when the signed-in user id changes, and the effect on the next line
    // refreshes each new one once.
    val placeBook = remember(owner) { PlaceBook(ctx, owner, scope) }
    LaunchedEffect(placeBook) { placeBook.refresh() }
    // Keyed on the points, so loading another period clears the replay position.
    val playhead = remember(shownPoints) { mutableStateOf<Int?>(null) }
    val shareOpen = remember { mutableStateOf(false) }
    val cardOpen = remember { mutableStateOf(false) }
    val radarOn = remember { mutableStateOf(false) }
    val chartOn = remember { mutableStateOf(false) }
    // Own dot: the live fix while the tab is shown, else the device's uploaded position.
    val spot = rememberLiveSpot().value
    val device = selectedDevice ?: liveDevice
    // The live fix comes first. Otherwise the device's last uploaded position is used, but only if
    // it has both a latitude and a longitude.
    val own = spot?.let { it.lat to it.lng }
        ?: device?.lastLatitude?.let { lat -> device.lastLongitude?.let { lat to it } }
    // Friends without both coordinates are listed by name below but are not drawn, and this filter
    // is what makes the later !! on their coordinates hold.
    val placed = friends.filter { it.lat != null && it.lng != null }
    Box(modifier.fillMaxWidth().padding(S.sm).background(C.surface, RoundedCornerShape(8.dp)).testTag("gps_tracks")) {
        val lineColor = C.blue
        val placeColor = C.green
        val places = placeBook.places
        val ownColor = C.ink
        val legs = remember(shownPoints) { TrackLegs.of(shownPoints) }
        // The canvas reads out the own position with four decimals and the placed friends' names,
        // because the drawing itself has no text.
        val dots = listOfNotNull(own?.let { "%.4f, %.4f".format(it.first, it.second) }) + placed.map { it.displayName }
        Canvas(Modifier.fillMaxSize().padding(S.md).semantics { contentDescription = dots.joinToString(" · ") }) {
            // The bounds cover the track, the saved places, the friends and the own dot together,
            // so every marker fits inside the box.
            val lats = shownPoints.map { it.lat } + places.map { it.lat } + placed.map { it.lat!! } + listOfNotNull(own?.first)
            val lngs = shownPoints.map { it.lng } + places.map { it.lng } + placed.map { it.lng!! } + listOfNotNull(own?.second)
            // With fewer than two coordinates there are no bounds to scale to, and nothing is
            // drawn. The text column below still shows.
            if (lats.size < 2) return@Canvas
            val minLat = lats.min(); val maxLat = lats.max(); val minLng = lngs.min(); val maxLng = lngs.max()
            // Each axis stretches to fill the box on its own. Latitude is flipped so that north is
            // at the top. A span of zero is raised to 1e-9 so that a single repeated position does
            // not divide by zero.
            fun at(lat: Double, lng: Double) = Offset(
                ((lng - minLng) / (maxLng - minLng).coerceAtLeast(1e-9) * size.width).toFloat(),
                ((maxLat - lat) / (maxLat - minLat).coerceAtLeast(1e-9) * size.height).toFloat(),
            )
            fun at(p: GpsApi.Point) = at(p.lat, p.lng)
            // Each leg in its activity's colour; gaps between legs stay unbridged.
            legs.legs.forEach { leg ->
                val c = androidx.compose.ui.graphics.Color(android.graphics.Color.parseColor(leg.color))
                // Lines are drawn only between neighbours inside a leg, in the colour string that
                // TrackLegs gives for that leg.
                leg.points.zipWithNext().forEach { (a, b) -> drawLine(c, at(a), at(b), strokeWidth = 4f) }
            }
            // The markers are drawn in a fixed order: a ring on the last fix, a filled dot on the
            // replay position, places in green, friends in their palette colour, and finally the
            // own ring on top.
            shownPoints.lastOrNull()?.let { drawCircle(lineColor, 8f, at(it), style = Stroke(3f)) }
            playhead.value?.let { shownPoints.getOrNull(it) }?.let { drawCircle(lineColor, 10f, at(it)) }
            places.forEach { drawCircle(placeColor, 7f, at(it.lat, it.lng)) }
            placed.forEach { drawCircle(Palette.intAt(it.colorIndex), 12f, at(it.lat!!, it.lng!!)) }
            own?.let { drawCircle(ownColor, 10f, at(it.first, it.second), style = Stroke(4f)) }
        }
        // Below the drawing: a header with the period, the point count and the device name, then
        // any error, friends and places, then the action buttons.
        Column(Modifier.padding(S.sm)) {
            Text(
                "${stringResource(R.string.gps_uxTracks)} $periodLabel · ${shownPoints.size}" +
                    ((selectedDevice ?: liveDevice)?.let { " · ${it.displayName}" } ?: ""),
                style = Txt.xs, color = C.muted,
            )
            if (errorMessage.isNotEmpty()) Text(errorMessage, style = Txt.xs, color = C.red)
            if (friends.isNotEmpty()) {
                Text(stringResource(R.string.gps_friends) + ": " + friends.joinToString { it.displayName }, style = Txt.xs, color = C.ink)
            }
            if (places.isNotEmpty()) {
                Text(stringResource(R.string.plans_places) + ": " + places.joinToString { it.name }, style = Txt.xs, color = C.ink)
            }
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                // The label shows both counts: the trips from GpsTripCalc and the legs from
                // TrackLegs.
                M3TextButton(onClick = onToggleTrips) { Text("${stringResource(R.string.gps_uxTrips)} ${trips.size} · ${legs.legs.size}") }
                (selectedDevice ?: liveDevice)?.let { d ->
                    M3TextButton(onClick = { shareOpen.value = true }) { Text(stringResource(R.string.gps_shareLive)) }
                    // The share button and its sheet exist only when a device is known, and the
                    // sheet is opened for that device's id.
                    if (shareOpen.value) LiveShareSheet(d.id) { shareOpen.value = false }
                }
                // The chart toggle, the replay bar and the trip card are offered only for a single
                // day.
                if (filter == GpsFilter.Day) M3TextButton(onClick = { chartOn.value = !chartOn.value }) { Text(stringResource(R.string.gps_chartLabel)) }
                M3TextButton(onClick = { radarOn.value = !radarOn.value }) { Text(stringResource(R.string.gps_radar)) }
                // Setting this flag makes MapTabScreen swap the whole tab for the travel costs
                // screen.
                M3TextButton(onClick = { TabRequests.gpsCosts.value = true }) { Text(stringResource(R.string.mobile_trvFuel)) }
                if (filter == GpsFilter.Day && shownPoints.size > 1) {
                    // A trip card needs at least two points. It is opened for the picked device's
                    // id, which is null when no device is picked.
                    M3TextButton(onClick = { cardOpen.value = true }) { Text(stringResource(R.string.gps_tripCard)) }
                    if (cardOpen.value) TripCardSheet(periodLabel, selectedDevice?.id) { cardOpen.value = false }
                }
            }
            // The radar ring is centred on the own position, or on the last fix when there is no
            // own position. With neither, it is not shown even when toggled on.
            val centre = own ?: shownPoints.lastOrNull()?.let { it.lat to it.lng }
            if (radarOn.value && centre != null) RadarWindRing(centre.first, centre.second)
            if (filter == GpsFilter.Day) ReplayBar(shownPoints, playhead.value, { playhead.value = it })
            if (filter == GpsFilter.Day && chartOn.value) {
                val samples = remember(shownPoints) { TrackChartData.samples(shownPoints) }
                // A chart pick is mapped back to a point index by its time. If no sample has that
                // time, the playhead is cleared.
                TrackChart(samples, onSelect = { t -> playhead.value = samples.firstOrNull { it.time == t }?.sourceIndex })
            }
            if (showTrips) {
                if (trips.isEmpty()) Text(stringResource(R.string.gps_uxNoTrips), style = Txt.xs, color = C.muted)
                // Characters 12 to 16 of an ISO-style timestamp are the hour and minute, so
                // "2026-01-05T08:30:00" shows as "08:30".
                trips.forEach { t ->
                    Text("${t.startTime.drop(11).take(5)}–${t.endTime.drop(11).take(5)} · %.1f km".format(t.distanceKm), style = Txt.xs, color = C.ink)
                }
            }
            // Fixes are listed for deletion only when the caller gives a tap handler and the
            // loaded period matches the selection. Each fix shows its time as HH:mm:ss.
            if (onPointTap != null && periodMatchesSelection) {
                shownPoints.forEach { p ->
                    Text(
                        p.at.drop(11).take(8), style = Txt.xs, color = C.muted,
                        modifier = Modifier.clickable { onPointTap(p) }.testTag("gps_point_${p.id}"),
                    )
                }
            }
        }
    }
}

/** This device's fused fixes (60 m or better) while the screen is resumed and location is allowed. */
@Composable
internal fun rememberLiveSpot(): State<LiveFix.Fix?> {
    // Location updates follow the lifecycle: they start on resume and stop on pause. The returned
    // state keeps the last fix after a pause.
    val ctx = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val spot = remember { mutableStateOf<LiveFix.Fix?>(null) }
    DisposableEffect(ctx, lifecycle) {
        val client = LocationServices.getFusedLocationProviderClient(ctx)
        val callback = LiveSpotCallback(spot)
        // This is a high-accuracy request every 2 000 ms.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 2_000L).build()
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Fine location is checked on every resume, so granting it later takes effect the
                // next time the screen resumes. A call that throws is absorbed by runCatching.
                Lifecycle.Event.ON_RESUME -> if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) runCatching { client.requestLocationUpdates(request, callback, Looper.getMainLooper()) }
                Lifecycle.Event.ON_PAUSE -> client.removeLocationUpdates(callback)
                else -> {}
            }
        }
        // A newly added observer is brought up to the owner's current state, so adding it while
        // already resumed delivers ON_RESUME at once and starts updates.
        lifecycle.addObserver(observer)
        LiveSpotDisposable(lifecycle, observer, client, callback)
    }
    return spot
}

/**
 * A card-coloured tile with an icon over a label, clickable as a whole.
 */
@Composable
internal fun GpsActionChip(label: String, @DrawableRes icon: Int, onClick: () -> Unit, modifier: Modifier) {
    Column(
        modifier.background(C.card, RoundedCornerShape(10.dp)).clickable(onClick = onClick).padding(vertical = S.sm),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Unspecified tint keeps the drawable's own colours.
        Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(22.dp), tint = androidx.compose.ui.graphics.Color.Unspecified)
        Text(label, style = Txt.xs, color = C.ink)
    }
}

/** "1h 05m" from now until [expiresAt] (ISO instant); "0m" once past. */
internal fun timeLeft(expiresAt: String, now: Long): String {
    // A timestamp that fails to parse counts as now, and a past expiry is clamped to zero, so both
    // show "0m". The division by 60 000 floors to whole minutes.
    val mins = (runCatching { java.time.Instant.parse(expiresAt).toEpochMilli() }.getOrDefault(now) - now).coerceAtLeast(0) / 60_000
    // From one hour up the hours are split out with zero-padded minutes, so 125 minutes shows "2h
    // 05m" and 59 minutes shows "59m".
    return if (mins >= 60) "%dh %02dm".format(mins / 60, mins % 60) else "${mins}m"
}

/**
 * The live-share sheet for [deviceId]: a new link (duration and label), the device's links with
 * copy, send and delete, pause/resume for the device and ending all after a confirmation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LiveShareSheet(deviceId: String, onDismiss: () -> Unit) {
    // Shares, paused state and errors live only while the sheet is open. Each action bumps reload
    // to fetch the device's links again.
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val mine = remember { mutableStateOf(emptyList<GpsWebApi.Share>()) }
    val paused = remember { mutableStateOf(false) }
    val reload = remember { mutableStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    val confirmEndAll = remember { mutableStateOf(false) }
    // The time that countdowns are measured from is set again on each successful load, not on a
    // running clock.
    val now = remember { mutableStateOf(System.currentTimeMillis()) }
    // The first of GpsWebApi.DURATIONS is preselected.
    val duration = remember { mutableStateOf(GpsWebApi.DURATIONS.first()) }
    val label = remember { mutableStateOf("") }
    val device = remember(deviceId) { mutableStateOf<String?>(deviceId) }
    LaunchedEffect(deviceId, reload.value) {
        // Shares and paused state are fetched in one runCatching, so if either request fails
        // neither value is replaced and only the error is set.
        runCatching { GpsWebApi.shares(ctx, deviceId) to (deviceId in GpsWebApi.pausedDevices(ctx)) }
            .onSuccess { (list, p) -> mine.value = list; paused.value = p; now.value = System.currentTimeMillis() }
            .onFailure { error.value = it.message }
    }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Row(Modifier.padding(horizontal = S.md), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.gps_shareLiveTitle), style = Txt.h3, color = C.ink, modifier = Modifier.weight(1f))
            // Passed the reload counter and an error setter, so its actions can refresh the sheet
            // and report failures here.
            LiveShareMineSection(mine.value, device, scope, ctx, paused.value, reload) { error.value = it }
        }
        Row(Modifier.padding(horizontal = S.md), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.gps_shareFor), style = Txt.sm, color = C.muted)
            GpsWebApi.DURATIONS.forEach { d ->
                M3TextButton(onClick = { duration.value = d }) { Text(d, color = if (d == duration.value) C.blue else C.muted) }
            }
        }
        OutlinedTextField(label.value, { label.value = it }, Modifier.fillMaxWidth().padding(horizontal = S.md),
            placeholder = { Text(stringResource(R.string.gps_shareLabel)) })
        M3TextButton(onClick = {
            scope.launch {
                // On success the label is cleared and the new link is copied. The copy is posted
                // to the main executor, where copyLink shows its Toast. Then reload brings the new
                // link into the list.
                runCatching { GpsWebApi.createShare(ctx, deviceId, duration.value, label.value) }
                    .onSuccess { label.value = ""; ContextCompat.getMainExecutor(ctx).execute { copyLink(ctx, it.url) }; reload.value += 1 }
                    .onFailure { error.value = it.message }
            }
        }) { Text(stringResource(R.string.gps_shareCreate)) }
        error.value?.let { Text(it, style = Txt.xs, color = C.red, modifier = Modifier.padding(horizontal = S.md)) }
        // Gets the confirmEndAll holder, so the request to end all shares can start there, while
        // the dialog below does the ending.
        LiveShareSheetContent(mine.value, now, ctx, scope, reload, error, confirmEndAll)
    }
    // Ending every share is done only after this confirmation, through a "cancel" state for the
    // whole device.
    if (confirmEndAll.value) {
        AlertDialog(
            onDismissRequest = { confirmEndAll.value = false },
            title = { GpsShareCancelAllTitle() },
            text = { GpsShareCancelAllConfirmText() },
            confirmButton = {
                M3TextButton(onClick = {
                    confirmEndAll.value = false
                    scope.launch {
                        // This applies to the device as a whole, not to single links. Success
                        // reloads the list, and failure shows the message in the sheet.
                        runCatching { GpsWebApi.setShareState(ctx, deviceId, "cancel") }
                            .onSuccess { reload.value += 1 }.onFailure { error.value = it.message }
                    }
                }) { GpsShareEndLabel() }
            },
            dismissButton = { M3TextButton(onClick = { confirmEndAll.value = false }) { GpsCancelLabel() } },
        )
    }
}
