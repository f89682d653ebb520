/*
 * Keeps the tracking service alive the way WorkoutWatchdog keeps the workout service: chained
 * one-time checks that restart LocationService when tracking is enabled, not paused, the user is
 * signed in and the service's running flag is false.
 */
package app.renvatia.work

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import app.renvatia.LocationService
import app.renvatia.LogBus
import app.renvatia.net.RenvaTiaAuth

import java.util.concurrent.TimeUnit

/**
 * Each run checks once and reschedules itself. The early returns skip that reschedule, so the
 * chain stops once tracking is off, paused or signed out.
 */
class LocationWatchdog(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        // Mode 0 is the same as MODE_PRIVATE.
        val prefs = applicationContext.getSharedPreferences("gps_settings", 0)
        if (!prefs.getBoolean("tracking_enabled", false) || prefs.getBoolean("tracking_paused", false)) return Result.success()
        if (!RenvaTiaAuth.isSignedIn(applicationContext)) return Result.success()
        if (!LocationService.isRunning) {
            LogBus.log("SYS", "watchdog: tracking died — restarting")
            // Any exception from the restart is logged with its class and message and then
            // swallowed. The run still succeeds and still reschedules, so the next check tries
            // again.
            runCatching { ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, LocationService::class.java)) }
                .onFailure { LogBus.log("SYS", "watchdog: restart failed — ${it.javaClass.simpleName}: ${it.message}") }
        }
        // Reached only when every condition held, whether or not a restart was needed; this keeps
        // the next check queued.
        schedule(applicationContext)
        return Result.success()
    }

    companion object {
        private const val WORK_NAME = "location_watchdog"

        fun schedule(ctx: Context) {
            val req = OneTimeWorkRequestBuilder<LocationWatchdog>()
                .setInitialDelay(15, TimeUnit.MINUTES)
                .build()
            // REPLACE under one unique name keeps at most one pending check. Calling schedule
            // again starts a fresh 15-minute delay instead of adding a second chain.
            WorkManager.getInstance(ctx).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, req)
        }

        /**
         * Removes the pending check. Since runs only reschedule themselves, this ends the chain
         * until schedule is called again.
         */
        fun cancel(ctx: Context) {
            WorkManager.getInstance(ctx).cancelUniqueWork(WORK_NAME)
        }
    }
}
