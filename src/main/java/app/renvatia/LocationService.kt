/*
 * Runs a foreground Android service that turns location fixes into stored GPS points, switching
 * between an active track mode and a low-power still mode. onStartCommand promotes the service to
 * the foreground, then stops it, wakes it from still, applies an activity change, or runs
 * initTracking, which returns early once the running flag is set and otherwise wires up the
 * provider, sensors, receivers and periodic jobs. Each fix is launched on the IO scope and
 * serialized by a mutex into onLocation, which drops stale and noisy fixes, adjusts the mode,
 * thins points by distance and enqueues a GpsPoint. While still, a 20-minute heartbeat replaces
 * the 90-second flush loop. The companion fields expose running state and the latest speed and
 * position to other code, and onDestroy tears everything down.
 */
package app.renvatia

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.os.BatteryManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import app.renvatia.data.GpsPoint
import app.renvatia.data.Repository
import app.renvatia.location.GnssStatusTracker
import app.renvatia.location.LocationProvider
import app.renvatia.location.MotionTrigger
import app.renvatia.location.OdometerTracker
import app.renvatia.location.PressureTracker
import app.renvatia.location.currentNetworkType
import app.renvatia.location.registerActivityTransitions
import app.renvatia.location.unregisterActivityTransitions
import app.renvatia.net.NetworkWatcher
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.Uploader
import app.renvatia.ui.AppContext
import app.renvatia.work.FlushWorker
import app.renvatia.work.LocationWatchdog

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class LocationService : Service() {

    /**
     * Companion fields are process-wide, so they outlive a single service instance and are reset
     * only where onDestroy resets them.
     */
    companion object {
        const val CHANNEL_ID = "gps_tracking"
        const val NOTIF_ID = 1
        const val ACTION_STOP = "app.renvatia.STOP"

        /**
         * Set by initTracking and cleared in onDestroy; it is the guard that keeps a second start
         * command from initialising tracking twice.
         */
        var isRunning = false

        /** The same flag in call form, as the tab entries and the session poll read it. */
        @JvmName("isRunningNow")
        fun isRunning(): Boolean = isRunning

        /**
         * Mirrors currentActivity for outside readers, and onDestroy sets it to "stopped".
         */
        var currentMode = "unknown"
        /**
         * Written for every fix that passes the 30-second staleness check, including fixes later
         * dropped by the accuracy filter.
         */
        var lastSpeedKmh: Float = 0f
        var lastAltitudeM: Double? = null
        /**
         * Updated only for accepted fixes, and they stay at 0.0 until the first one arrives.
         */
        var lastLat: Double = 0.0
        var lastLng: Double = 0.0

        // Shared formatters (protect usages with `synchronized(fmt)` if called from multiple threads)
        private val UTC_FMT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            // The pattern prints a literal 'Z', so the formatter's zone must be UTC for that
            // suffix to hold.
            timeZone = TimeZone.getTimeZone("UTC")
        }
        // Time shown in the notification, in the user's configured time zone.
        private val TIME_FMT: SimpleDateFormat
            get() = SimpleDateFormat("HH:mm:ss", Locale.US).apply {
                // The getter builds a new formatter on each read, so a change to the configured
                // time zone shows up on the next notification.
                timeZone = TimeZone.getTimeZone(RenvaTiaAuth.timeZoneId(AppContext.value))
            }
    }

    // service-scoped coroutine scope — cancelled in onDestroy
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Assigned in onCreate, so they are usable from any later lifecycle call.
     */
    private lateinit var prefs: SharedPreferences
    private lateinit var repo: Repository
    private lateinit var motionTrigger: MotionTrigger
    private lateinit var networkWatcher: NetworkWatcher
    private lateinit var gnssTracker: GnssStatusTracker
    private lateinit var pressureTracker: PressureTracker

    /**
     * Nullable because they are created only in initTracking, and calls made before it use safe
     * calls and do nothing.
     */
    private var locationProvider: LocationProvider? = null
    private var uploader: Uploader? = null

    private var currentActivity = "unknown"
    private var isStill = false

    // track mode state
    private var lastSavedLoc: Location? = null

    // last accepted location (used for heartbeat and notification)
    private var lastKnownLoc: Location? = null

    /**
     * Kept so onDestroy can unregister the same activity-transition request; it stays null if
     * registration failed.
     */
    private var transitionPi: PendingIntent? = null
    // fixes are handled one at a time, in arrival order
    private val locationMutex = Mutex()
    /**
     * Only one of these loops runs at a time: the heartbeat in still mode, the flush in track
     * mode.
     */
    private var heartbeatJob: Job? = null
    private var flushJob: Job? = null
    // delayed transition to "still": once slow, stay slow this long before entering still mode
    private var lowSpeedSinceMs: Long = 0L

    private val STILL_TIMEOUT_MS = 2 * 60 * 1000L // 2 minutes delay

    // BroadcastReceiver for activity transition updates
    private val activityReceiver = object : BroadcastReceiver() {
        // Broadcasts without an "activity_type" extra are ignored.
        override fun onReceive(ctx: Context, intent: Intent) {
            val type = intent.getStringExtra("activity_type") ?: return
            updateActivity(type)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Holds the server URL and device id that initTracking reads.
        prefs = getSharedPreferences("gps_settings", Context.MODE_PRIVATE)
        repo = Repository(this)
        motionTrigger = MotionTrigger(this)
        // Each callback from the network watcher schedules a one-shot flush through FlushWorker.
        networkWatcher = NetworkWatcher(this, { FlushWorker.scheduleOneShot(it) })
        gnssTracker = GnssStatusTracker(this)
        pressureTracker = PressureTracker(this)
        // The channel has to exist before startForeground posts a notification on it.
        createNotificationChannel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The stop action cancels the watchdog schedule before the service stops itself.
        if (intent?.action == ACTION_STOP) {
            LocationWatchdog.cancel(this)
            stopSelf(); return START_NOT_STICKY
        }

        try {
            // A failure here is treated as missing location permission, and the service stops
            // rather than running without a foreground notification.
            startForeground(NOTIF_ID, buildNotification())
        } catch (e: Exception) {
            LogBus.log("ERR", "start blocked — grant Location permission first")
            stopSelf(); return START_NOT_STICKY
        }

        // The branches are exclusive, and a motion extra takes precedence; a plain start,
        // including a sticky restart with a null intent, falls through to initTracking.
        if (intent?.getBooleanExtra("motion_detected", false) == true) {
            // MotionTrigger signaled movement — wake from sleep if currently still
            if (isStill) enterTrackMode("unknown")
        } else if (intent?.getStringExtra("activity_type") != null) {
            // An activity change can arrive before initTracking has run; updateActivity then
            // records the mode, but with no provider yet its start call is skipped.
            updateActivity(intent.getStringExtra("activity_type")!!)
        } else {
            initTracking()
        }

        // START_STICKY lets the system recreate the service; the null intent it redelivers takes
        // the initTracking branch.
        return START_STICKY
    }

    private fun initTracking() {
        if (isRunning) return
        isRunning = true

        // getString returns the non-null default when the key is absent, so the !! holds unless a
        // null value was stored.
        val serverUrl = prefs.getString("server_url", "https://api.tracker.example/v1/ingest/gps")!!
        val deviceId = prefs.getString("device_id", "")!!
        uploader = Uploader(this, repo, serverUrl, deviceId)

        // Register dynamic receiver
        runCatching {
            // The overload that takes RECEIVER_NOT_EXPORTED exists from Android 13, and the flag
            // limits the receiver to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                registerReceiver(activityReceiver, IntentFilter("app.renvatia.ACTIVITY_TRANSITION"), RECEIVER_NOT_EXPORTED)
            else
                registerReceiver(activityReceiver, IntentFilter("app.renvatia.ACTIVITY_TRANSITION"))
        }

        // Fixes are launched from the provider's callback, and the mutex makes onLocation handle
        // them one at a time in arrival order.
        locationProvider = LocationProvider(this) { loc ->
            // Handle on service scope (IO dispatcher), one fix at a time.
            scope.launch { locationMutex.withLock { onLocation(loc) } }
        }.also {
            // Without fine location permission the provider is created but not started, while the
            // pressure tracker, receivers and jobs still start.
            if (hasLocationPermission()) {
                it.start(currentActivity)
                // GNSS status is best-effort: GPS keeps working without it.
                runCatching { gnssTracker.start() }
            }
        }
        pressureTracker.start()

        // Each registration is wrapped separately, so a failure leaves tracking running;
        // transitionPi then stays null and onDestroy skips unregistering it.
        runCatching { transitionPi = registerActivityTransitions(this) }
        runCatching { networkWatcher.register() }

        // The in-process 90-second flush loop runs alongside the WorkManager-scheduled flush
        // worker and watchdog.
        scheduleFlush()
        FlushWorker.schedule(this)
        LocationWatchdog.schedule(this)
        updateNotification()
        LogBus.log("SYS", "tracking started — mode $currentActivity")
    }

    private fun hasLocationPermission() =
        ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    // onLocation is a suspend function — it must be launched from a coroutine (service scope).
    private suspend fun onLocation(loc: Location) {
        // Location speed is in m/s, and × 3.6 gives km/h; for example, 10 m/s becomes 36 km/h. A
        // fix without speed counts as 0.
        val speedKmh = if (loc.hasSpeed()) loc.speed * 3.6f else 0f
        val staleMs = System.currentTimeMillis() - loc.time
        // A fix more than 30 s old is dropped before it touches any state.
        if (staleMs > 30_000) return

        lastSpeedKmh = speedKmh

        // While still: save nothing; only check whether we are moving again
        if (isStill) {
            // With no accepted fix yet the distance counts as 0, so only speed above 5 km/h can
            // wake the service.
            val distFromLast = lastKnownLoc?.distanceTo(loc) ?: 0f
            if (speedKmh > 5f || distFromLast > 200f) {
                // Movement detected — wake to track mode (switch mode on Main thread)
                withContext(Dispatchers.Main) { enterTrackMode("in_vehicle") }
            }
            return
        }

        // For example, a fix with ±150 m accuracy at 1 km/h is dropped, while the same fix at 3
        // km/h is kept.
        if (loc.accuracy > 100f && speedKmh < 2f) return  // filter noisy GPS when stationary
        lastKnownLoc = loc
        lastLat = loc.latitude
        lastLng = loc.longitude
        lastAltitudeM = if (loc.hasAltitude()) loc.altitude else null

        // If we are on walking but speed is growing (fallback for AR), force in_vehicle
        if (speedKmh > 5f && !isStill && currentActivity in listOf("unknown", "walking", "running")) {
            lowSpeedSinceMs = 0L
            withContext(Dispatchers.Main) { updateActivity("in_vehicle") }
        }

        // Still-detection fallback: below 2 km/h for longer than STILL_TIMEOUT_MS → treat as still.
        if (!isStill) {
            // The first slow fix starts the timer, and a later slow fix more than 2 minutes after
            // it switches to still without saving a point; any fix at 2 km/h or faster resets the
            // timer.
            if (speedKmh < 2f) {
                if (lowSpeedSinceMs == 0L) lowSpeedSinceMs = System.currentTimeMillis()
                else if (System.currentTimeMillis() - lowSpeedSinceMs > STILL_TIMEOUT_MS) {
                    withContext(Dispatchers.Main) { updateActivity("still") }
                    return
                }
            } else lowSpeedSinceMs = 0L
        }

        // Minimum distance between saved points depends on speed
        val minDist = when {
            // For example, 36 km/h gives 360 m, raised to 1000 m; 150 km/h gives 1500 m. So the
            // gap is 1 km up to 100 km/h, then 10 m per km/h.
            speedKmh >= 20f -> (10f * speedKmh).coerceAtLeast(1000f)   // fast: at least 1 km
            else -> 30f                                                    // slower: fixed 30 m
        }

        // With no saved point, as after any mode switch, the distance counts as infinite, so the
        // first fix afterwards is always saved.
        val movedEnough = (lastSavedLoc?.distanceTo(loc) ?: Float.MAX_VALUE) >= minDist

        if (!movedEnough) return

        // Battery
        val bm = getSystemService(BatteryManager::class.java)!!
        // Capacity is a percentage, so 85 becomes 0.85.
        val battery = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100f
        val charging = bm.isCharging

        // The vertical, speed and bearing accuracy getters need API 26, so below it those fields
        // are null.
        val sdf26 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

        val isMoving = currentActivity != "still"

        // Synchronize access to shared SimpleDateFormat instance(s)
        val timestamp = synchronized(UTC_FMT) { UTC_FMT.format(Date(loc.time)) }

        val point = GpsPoint(
            timestamp = timestamp,
            lat = loc.latitude,
            lng = loc.longitude,
            speedKmh = speedKmh,
            accuracyM = loc.accuracy,
            bearing = if (loc.hasBearing()) loc.bearing else null,
            altitudeM = if (loc.hasAltitude()) loc.altitude else null,
            batteryLevel = battery,
            isCharging = charging,
            isMoving = isMoving,
            activity = currentActivity,
            odometerM = OdometerTracker.update(this, loc),
            verticalAccuracyM = if (sdf26 && loc.hasVerticalAccuracy()) loc.verticalAccuracyMeters else null,
            speedAccuracyMps = if (sdf26 && loc.hasSpeedAccuracy()) loc.speedAccuracyMetersPerSecond else null,
            bearingAccuracyDeg = if (sdf26 && loc.hasBearingAccuracy()) loc.bearingAccuracyDegrees else null,
            fixProvider = loc.provider,
            // Flag fixes from a mock location provider.
            isMock = loc.isFromMockProvider,
            gnssSatsUsed = gnssTracker.satellitesUsed,
            gnssSatsVisible = gnssTracker.satellitesInView,
            gnssAvgCn0 = gnssTracker.avgCn0,
            // Current network type at the time of the fix.
            netType = currentNetworkType(this),
            // Air pressure (hPa).
            pressureHpa = pressureTracker.hPa,
            // The account this fix is recorded for; the repository keeps no point without one.
            ownerId = app.renvatia.net.RenvaTiaAuth.userId(this),
        )

        // lastSavedLoc moves only after the point is enqueued, so the next distance check measures
        // from this saved point.
        repo.enqueue(point)
        lastSavedLoc = loc

        LogBus.log("GPS", "point saved %.0f km/h ±%.0fm".format(speedKmh, loc.accuracy))

        // The notification is rebuilt on the main thread after each saved point.
        withContext(Dispatchers.Main) {
            updateNotification()
        }
    }

    /**
     * Called from the broadcast receiver, from onStartCommand and from onLocation; "still" always
     * re-enters still mode, even when already still.
     */
    fun updateActivity(type: String) {
        if (type != currentActivity) {
            LogBus.log("MODE", "$currentActivity → $type")
        }
        currentActivity = type
        currentMode = type
        if (type == "still") {
            enterStillMode()
        } else {
            // Any other type wakes the service from still, or restarts the provider with the new
            // type if it is already tracking.
            if (isStill) enterTrackMode(type)
            else {
                locationProvider?.start(type)
                updateNotification()
            }
        }
    }

    private fun enterStillMode() {
        isStill = true
        // Clearing the saved point makes the first fix after waking count as far enough to save.
        lastSavedLoc = null

        // The provider is restarted under the "still_check" mode, and the motion trigger is armed
        // to wake the service.
        locationProvider?.start("still_check")
        motionTrigger.arm()

        // Uploads stop looping while still; only heartbeats are enqueued until track mode
        // reschedules the flush.
        flushJob?.cancel()
        scheduleHeartbeat()

        updateNotification()
    }

    private fun enterTrackMode(type: String) {
        isStill = false
        // Resets the still timer and the saved point so a fresh track starts cleanly; unlike
        // updateActivity, this mode change is not logged.
        lowSpeedSinceMs = 0L
        lastSavedLoc = null

        heartbeatJob?.cancel()
        motionTrigger.disarm()

        currentActivity = type
        currentMode = type
        locationProvider?.start(currentActivity)
        scheduleFlush()

        updateNotification()
    }

    // Periodic upload every 90 s while tracking; runs in service scope (cancelled in onDestroy).
    private fun scheduleFlush() {
        // Cancelling first keeps a single loop running, and the initial delay means the first
        // flush comes 90 s after scheduling.
        flushJob?.cancel()
        flushJob = scope.launch {
            while (isActive) {
                delay(90_000)

                uploader?.flush()
            }
        }
    }

    private fun scheduleHeartbeat() {
        // The first heartbeat comes 20 minutes after entering still mode, and re-entering still
        // mode restarts that wait.
        heartbeatJob?.cancel()
        heartbeatJob = scope.launch {
            while (isActive) {
                delay(1_200_000) // 20 min
                sendHeartbeat()
            }
        }
    }

    // sendHeartbeat is suspend and uses repo (suspend) — call from service scope (IO).
    private suspend fun sendHeartbeat() {
        // Without any accepted fix there is no position to report, so no heartbeat is enqueued.
        val loc = lastKnownLoc ?: return
        val bm = getSystemService(BatteryManager::class.java)!!
        val battery = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100f
        val charging = bm.isCharging

        // Synchronize access to shared SimpleDateFormat instance(s)
        val timestamp = synchronized(UTC_FMT) { UTC_FMT.format(Date()) }

        // The heartbeat repeats the last accepted position with the current time, zero speed and
        // activity "still", and it reads the odometer total without updating it.
        repo.enqueue(
            GpsPoint(
                timestamp = timestamp,
                lat = loc.latitude,
                lng = loc.longitude,
                speedKmh = 0f,
                accuracyM = loc.accuracy,
                bearing = null,
                altitudeM = if (loc.hasAltitude()) loc.altitude else null,
                batteryLevel = battery,
                isCharging = charging,
                isMoving = false,
                activity = "still",
                odometerM = OdometerTracker.totalMeters(this),
                ownerId = app.renvatia.net.RenvaTiaAuth.userId(this),
            )
        )
        LogBus.log("SYS", "heartbeat (still)")
    }

    override fun onDestroy() {
        LogBus.log("SYS", "tracking stopped")
        isRunning = false
        currentMode = "stopped"
        lastSpeedKmh = 0f
        flushJob?.cancel()
        heartbeatJob?.cancel()
        locationProvider?.stop()
        motionTrigger.disarm()
        // The isInitialized guards let teardown skip lateinit trackers that were never assigned.
        if (::gnssTracker.isInitialized) gnssTracker.stop()
        if (::pressureTracker.isInitialized) pressureTracker.stop()
        transitionPi?.let { unregisterActivityTransitions(this, it) }
        if (::networkWatcher.isInitialized) networkWatcher.unregister()
        runCatching { unregisterReceiver(activityReceiver) }
        // The scope is cancelled last, after every source that could launch work on it has been
        // stopped.
        scope.cancel()
        super.onDestroy()
    }

    private fun createNotificationChannel() {
        val channel =
            NotificationChannel(CHANNEL_ID, "GPS Tracking", NotificationManager.IMPORTANCE_LOW)
        getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
    }

    private fun buildNotification(): Notification {
        // The intent opens MainActivity by class name and is immutable; FLAG_UPDATE_CURRENT
        // refreshes any existing PendingIntent.
        val openIntent = PendingIntent.getActivity(
            this, 0,
            Intent().setClassName(this, "app.renvatia.MainActivity"),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Any activity string not listed here, including "unknown" and "still_check", shows as
        // "Detecting".
        val modeLabel = when (currentActivity) {
            "in_vehicle" -> "In Vehicle"
            "on_bicycle" -> "Cycling"
            "walking" -> "Walking"
            "running" -> "Running"
            "still" -> "Still"
            else -> "Detecting"
        }

        val lastLoc = lastKnownLoc
        val speedText = if (lastLoc?.hasSpeed() == true)
            "%.0f km/h".format(lastLoc.speed * 3.6f) else null
        val accuracyText = if (lastLoc != null) "±%.0fm".format(lastLoc.accuracy) else null

        // Last fix time in the user tz.
        val lastFixText = lastLoc?.let { synchronized(TIME_FMT) { TIME_FMT.format(Date(it.time)) } }

        // Meters are shown as kilometers with one decimal, so 12345 m shows as "12.3 km".
        val statsLine = "Odometer ${"%.1f".format(OdometerTracker.totalMeters(this) / 1000.0)} km"

        // A value of -1 means the battery level could not be read, and the battery text is then
        // left out.
        val batteryPct = runCatching { getSystemService(BatteryManager::class.java) }.getOrNull()
            ?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: -1

        // The permission warning takes priority over the still and moving status texts.
        val statusLine = when {
            !hasLocationPermission() -> "⚠ Location permission required"
            isStill -> "Still · checking every 5 min"
            else -> listOfNotNull(modeLabel, speedText, accuracyText).joinToString(" · ")
        }

        val contentLines = buildList {
            if (!isStill && speedText != null) {
                add("Speed $speedText   Accuracy ${accuracyText ?: "–"}")
            }
            add(statsLine + (if (batteryPct >= 0) "   Battery $batteryPct%" else ""))
            if (lastFixText != null) add("Last fix $lastFixText")
            if (isStill) add("GPS low-power · MotionTrigger armed")
        }

        // trim() removes the trailing space when there is no account handle.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("1ife tracking ${RenvaTiaAuth.account(this)?.handle ?: ""}".trim())
            .setContentText(statusLine)
            .setStyle(NotificationCompat.BigTextStyle().bigText(contentLines.joinToString("\n")))
            .setSmallIcon(app.renvatia.core.design.R.drawable.ic_stat)
            .setContentIntent(openIntent)
            .setOngoing(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    /**
     * Posting under NOTIF_ID replaces the foreground notification in place.
     */
    fun updateNotification() {
        val manager = getSystemService(NotificationManager::class.java)!!
        manager.notify(NOTIF_ID, buildNotification())
    }

    /**
     * The service is used only through start commands; binding returns null.
     */
    override fun onBind(intent: Intent): Nothing? = null
}
