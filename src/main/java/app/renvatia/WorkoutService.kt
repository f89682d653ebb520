/*
 * Records one workout in the foreground. A start (extra "workout_type") opens a session owned by
 * the signed-in account and saves each fix as a point; the companion's figures are what the GPS
 * screens poll. The STOP_WORKOUT action writes the session's totals, leaves its id under
 * "last_finished_session_id" for the summary, and stops. A restart by the watchdog, with no extras,
 * goes on with the session that "workout_session_id" names.
 */
package app.renvatia

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.core.app.NotificationCompat
import app.renvatia.data.LocationDatabase
import app.renvatia.data.WorkoutPoint
import app.renvatia.data.WorkoutSession
import app.renvatia.location.LocationProvider
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.work.WorkoutWatchdog
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class WorkoutService : Service() {

    companion object {
        const val ACTION_STOP = "app.renvatia.STOP_WORKOUT"
        private const val CHANNEL_ID = "workout"
        private const val NOTIF_ID = 2

        /** Live figures of the running workout; they keep their last values after it stops. */
        @Volatile var isRunning = false

        /** The same flag in call form. */
        @JvmName("isRunningNow")
        fun isRunning(): Boolean = isRunning
        var workoutType = ""
        var durationSec = 0L
        var distanceMeters = 0.0
        var pointCount = 0
        var currentSpeedKmh = 0f
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // Fixes are written one at a time, and the totals only after the last of them.
    private val writes = Mutex()
    private var provider: LocationProvider? = null
    private var sessionId: String? = null
    private var startMs = 0L
    private var last: Location? = null
    private var minSpeed = Float.MAX_VALUE
    private var maxSpeed = 0f

    private val prefs get() = getSharedPreferences("gps_settings", Context.MODE_PRIVATE)
    private val dao get() = LocationDatabase.get(this).workoutDao()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_STOP) {
            finish()
            return START_NOT_STICKY
        }
        if (isRunning) return START_STICKY
        try {
            getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Workout", NotificationManager.IMPORTANCE_LOW))
            startForeground(NOTIF_ID, NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle("Workout").setOngoing(true).build())
        } catch (e: Exception) {
            LogBus.log("ERR", "workout blocked — grant Location permission first")
            stopSelf(); return START_NOT_STICKY
        }
        val type = intent?.getStringExtra("workout_type")
        val resumed = if (type == null) prefs.getString("workout_session_id", null) else null
        val id = resumed ?: UUID.randomUUID().toString()
        sessionId = id
        startMs = System.currentTimeMillis()
        workoutType = type ?: prefs.getString("workout_type", null) ?: "walking"
        if (resumed == null) {
            durationSec = 0; distanceMeters = 0.0; pointCount = 0; currentSpeedKmh = 0f
        }
        isRunning = true
        prefs.edit().putBoolean("workout_active", true).putString("workout_type", workoutType)
            .putString("workout_session_id", id).apply()
        scope.launch {
            writes.withLock {
                val session = dao.session(id)
                if (session == null) {
                    dao.insertSession(WorkoutSession(id, RenvaTiaAuth.userId(this@WorkoutService), workoutType, startMs))
                } else {
                    startMs = session.startMs
                    // A fresh process takes the figures up from the points saved before it.
                    val saved = dao.pointsOf(id)
                    val fixes = saved.map { p -> Location("").apply { latitude = p.lat; longitude = p.lng } }
                    distanceMeters = fixes.zipWithNext { a, b -> a.distanceTo(b).toDouble() }.sum()
                    pointCount = saved.size
                    last = fixes.lastOrNull()
                    saved.forEach { minSpeed = minOf(minSpeed, it.speedKmh); maxSpeed = maxOf(maxSpeed, it.speedKmh) }
                }
            }
        }
        // Duration ticks on its own, so the screens see it move between fixes.
        scope.launch {
            while (isRunning) {
                durationSec = (System.currentTimeMillis() - startMs) / 1000
                delay(1_000)
            }
        }
        provider = LocationProvider(this) { loc -> scope.launch { onLocation(id, loc) } }
            .also { it.start(workoutType) }
        WorkoutWatchdog.schedule(this)
        LogBus.log("SYS", "workout started — $workoutType")
        return START_STICKY
    }

    private suspend fun onLocation(id: String, loc: Location) = writes.withLock {
        val speedKmh = if (loc.hasSpeed()) loc.speed * 3.6f else 0f
        last?.let { distanceMeters += it.distanceTo(loc) }
        last = loc
        pointCount++
        currentSpeedKmh = speedKmh
        minSpeed = minOf(minSpeed, speedKmh)
        maxSpeed = maxOf(maxSpeed, speedKmh)
        dao.insertPoint(WorkoutPoint(sessionId = id, timeMs = loc.time, lat = loc.latitude, lng = loc.longitude,
            speedKmh = speedKmh, accuracy = loc.accuracy.toDouble(),
            altitude = if (loc.hasAltitude()) loc.altitude else null))
    }

    // Writes the totals and hands the session to the summary.
    private fun finish() {
        provider?.stop()
        provider = null
        WorkoutWatchdog.cancel(this)
        val id = sessionId ?: prefs.getString("workout_session_id", null)
        isRunning = false
        prefs.edit().putBoolean("workout_active", false).remove("workout_session_id").apply()
        scope.launch {
            if (id != null) writes.withLock {
                val endMs = System.currentTimeMillis()
                // A stop that reaches a fresh instance reads the start from the session row.
                val started = if (startMs > 0) startMs else dao.session(id)?.startMs ?: endMs
                val durationMs = endMs - started
                val avg = if (durationMs > 0) (distanceMeters / (durationMs / 1000.0) * 3.6).toFloat() else 0f
                dao.finalizeSession(id, endMs, durationMs)
                dao.updateAggregates(id, distanceMeters, avg, pointCount,
                    if (pointCount == 0) 0f else minSpeed, maxSpeed)
                prefs.edit().putString("last_finished_session_id", id).apply()
            }
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
    }

    override fun onDestroy() {
        provider?.stop()
        scope.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): Nothing? = null
}
