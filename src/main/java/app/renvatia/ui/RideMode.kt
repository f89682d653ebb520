/*
 * Supplies the ride screen and the composable state holders its dashboard reads: battery status, a
 * live GPS feed and location-derived header info. Each holder keeps one Compose state made with
 * neverEqualPolicy, so every write notifies readers even when the new value equals the old one,
 * and returns that state's current value. The polling holders run loops inside LaunchedEffect that
 * are cancelled when the caller leaves composition. The live GPS holder ties its subscription to
 * lifecycle events, while the location info reads LocationService's shared fix and runs three
 * lookups in parallel.
 */
package app.renvatia.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.BatteryManager
import android.os.Looper
import android.content.IntentFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.renvatia.LocationService
import app.renvatia.LogBus
import app.renvatia.LogLine
import app.renvatia.location.PlaceInfoProvider
import app.renvatia.map.Geoid
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Ride mode screen: shows the rider dashboard with the given log lines and
 * an exit action.
 */
@Composable
fun RideModeScreen(logLines: List<LogLine>, onExit: () -> Unit) =
    RiderDashboard(logLines, onExit)

// Ride accents taken from the shared palette.
/**
 * These are getters, not stored values, so C is read again on every access.
 */
private val workoutGreen: Color get() = C.green

// Polls the phone's battery level, charging state and temperature every 30 s.
// The sticky BATTERY_CHANGED broadcast needs no receiver and no permission.
@Composable
fun rememberBatteryInfo(): BatteryInfo {
    val ctx = LocalContext.current
    val state = remember { mutableStateOf(BatteryInfo(), neverEqualPolicy()) }
    LaunchedEffect(Unit) {
        while (isActive) {
            val bm = ctx.getSystemService(BatteryManager::class.java)
            // If the BatteryManager service is unavailable, the level falls back to -1.
            val level = bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: -1
            val charging = bm?.isCharging == true
            // Passing a null receiver returns the sticky intent without registering anything. Its
            // temperature extra is in tenths of a degree, so 312 becomes 31.2 °C. A missing extra
            // (-1) or any negative reading gives null.
            val temp = ctx.registerReceiver(null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                ?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
                ?.takeIf { it >= 0 }?.let { it / 10.0 }
            state.value = BatteryInfo(level, charging, temp)
            // The loop ends when the effect is cancelled during this delay, because delay checks
            // for cancellation.
            delay(30_000)
        }
    }
    return state.value
}

// The ride screen's own location subscription: 1 s interval, no batching,
// no minimum distance. Started on resume and stopped on pause/stop, so it
// only runs while the screen is visible. The bearing is held from the last
// fix faster than 3 km/h.
@Composable
fun rememberLiveGps(): LiveGps {
    val ctx = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val state = remember { mutableStateOf(LiveGps(), neverEqualPolicy()) }
    // If ctx or lifecycle changes, the old subscription is disposed and a new client and callback
    // are built.
    DisposableEffect(ctx, lifecycle) {
        val client = LocationServices.getFusedLocationProviderClient(ctx)
        val request = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY, 1_000L
        ).apply {
            setMinUpdateIntervalMillis(1_000L)
            setMinUpdateDistanceMeters(0f)
            setMaxUpdateDelayMillis(0L)
            // The fused provider may deliver a cached fix, but only one that is at most 1 s old.
            setMaxUpdateAgeMillis(1_000L)
            setWaitForAccurateLocation(false)
        }.build()
        // This flag guards against a second registration, since ON_RESUME and the check after
        // addObserver can both call start.
        var active = false
        var bearing = 0f
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                val loc = result.lastLocation ?: return
                // Speed arrives in m/s, so 5 m/s becomes 18 km/h. A fix without speed counts as 0.
                val kmh = if (loc.hasSpeed()) (loc.speed * 3.6f).coerceAtLeast(0f) else 0f
                // At 3 km/h or below, or when a fix has no bearing, the previous bearing is
                // reused. It stays 0 until the first qualifying fix.
                if (loc.hasBearing() && kmh > 3f) bearing = loc.bearing
                state.value = LiveGps(true, loc.latitude, loc.longitude, kmh, bearing)
            }
        }
        fun start() {
            if (active) return
            // Without fine-location permission, start returns and active stays false, so a later
            // resume tries again.
            if (ContextCompat.checkSelfPermission(
                    ctx, Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) return
            // active is set before the asynchronous request completes. The failure listener and
            // the catch both reset it so a later start can retry.
            active = true
            try { client.requestLocationUpdates(request, callback, Looper.getMainLooper())
                .addOnFailureListener {
                    active = false
                    LogBus.log("Rider live GPS: ${it.message}", "ERR") }
            } catch (e: Exception) {
                active = false
                LogBus.log("Rider live GPS: ${e.message}", "ERR")
            }
        }
        fun stop() {
            active = false
            // CancellationException is rethrown. Other errors are dropped so that stop never
            // throws from pause or dispose.
            try { client.removeLocationUpdates(callback) } catch (e: CancellationException) { throw e } catch (_: Throwable) {}
        }
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> start()
                // Pause and stop both arrive in normal teardown. The second call only clears the
                // flag and removes the callback again.
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> stop()
                else -> {}
            }
        }
        lifecycle.addObserver(observer)
        // If addObserver already replayed ON_RESUME, the active flag turns this call into a no-op.
        if (lifecycle.currentState >= Lifecycle.State.RESUMED) start()
        onDispose { lifecycle.removeObserver(observer); stop() }
    }
    return state.value
}

// Position, altitude, place name, weather and elevation for the ride header.
// Reads the location service's last fix every 5 s and refetches place,
// weather and elevation after moving more than 300 m or after 5 minutes,
// holding the last values between fetches.
@Composable
fun rememberLocationInfo(
    // While false nothing is fetched and the info is reset
    isRunning: Boolean,
): LocationInfoUi {
    val ctx = LocalContext.current
    val state = remember { mutableStateOf(LocationInfoUi(), neverEqualPolicy()) }
    LaunchedEffect(isRunning) {
        // The effect restarts whenever isRunning changes. Turning it off clears the header and
        // ends the loop.
        if (!isRunning) { state.value = LocationInfoUi(); return@LaunchedEffect }
        // These zero values make the first iteration with a fix always fetch.
        var lastFetchTime = 0L
        var lastFetchLat = 0.0
        var lastFetchLng = 0.0
        while (isActive) {
            val lat = LocationService.lastLat
            val lng = LocationService.lastLng
            val lastAltitude = LocationService.lastAltitudeM
            // A position of exactly 0,0 is treated as no fix yet, and the state is left untouched.
            if (lat != 0.0 || lng != 0.0) {
                // Convert the service's altitude to MSL.
                val monitorAlt = lastAltitude
                    ?.let { Geoid.msl(lat, lng, it.toDouble()) }
                state.value = state.value.copy(lat, lng, monitorAlt)
                // A lastFetchLat of 0.0 means nothing has been fetched yet, so MAX_VALUE forces a
                // fetch.
                val movedM = if (lastFetchLat == 0.0) Float.MAX_VALUE
                else FloatArray(1).also {
                    Location.distanceBetween(lastFetchLat, lastFetchLng, lat, lng, it)
                }[0]
                val now = System.currentTimeMillis()
                // For example, a move of 350 m triggers a fetch. So does a move of 120 m once more
                // than 300 000 ms (5 min) have passed since the last fetch.
                if (movedM > 300f || now - lastFetchTime > 300_000) {
                    // The time and position are recorded before fetching, so a failed fetch still
                    // waits for the next threshold.
                    lastFetchTime = now
                    lastFetchLat = lat; lastFetchLng = lng
                    // Parallel fetches via async.
                    coroutineScope {
                        val geo = async { PlaceInfoProvider.reverseGeocode(lat, lng) }
                        val weatherD = async { PlaceInfoProvider.fetchWeather(lat, lng) }
                        val elevD = async { PlaceInfoProvider.fetchElevation(lat, lng) }
                        val placeName = geo.await()
                        val weather = weatherD.await()
                        val apiA = elevD.await()
                        // The copy is built from state.value read after the awaits, so it keeps
                        // the position written before the fetch.
                        state.value = state.value.copy(
                            // A failed fetch (null) keeps the previous value.
                            elevationApiM = apiA ?: state.value.elevationApiM,
                            placeName = placeName ?: state.value.placeName,
                            temperatureC = weather?.temperatureC ?: state.value.temperatureC,
                            humidityPct = weather?.humidityPct ?: state.value.humidityPct,
                        )
                    }
                }
            }
            // Fixes are sampled every 5 s, whether or not a fetch ran.
            delay(5_000)
        }
    }
    return state.value
}

/** Accent color for a log line's tag. */
fun tagColor(tag: String) = when (tag) {
    "ERR" -> C.redText
    "GPS" -> C.accent
    "NET" -> C.blueText
    "WKT" -> C.green
    "MODE" -> C.blueHover
    else -> C.textMid
}
