/*
 * Keeps the workout service alive by chaining one-time WorkManager checks instead of using a
 * periodic request. Each check reads the active flag and sign-in state, restarts the service if
 * its running flag is false, and enqueues the next check under one unique name.
 */
package app.renvatia.work

import android.content.Context
import android.content.Intent

import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import app.renvatia.LogBus
import app.renvatia.WorkoutService
import app.renvatia.net.RenvaTiaAuth

import java.util.concurrent.TimeUnit

/**
 * Runs every 45 s via WorkManager. If a workout is marked active and the user is signed in,
 * it restarts the workout service when it is no longer running, then reschedules itself.
 */
class WorkoutWatchdog(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        val enabled = applicationContext.getSharedPreferences("gps_settings", 0)
            .getBoolean("workout_active", false)
        // Returning here without calling schedule ends the chain, so a later schedule call is
        // needed to start the checks again.
        if (!enabled) return Result.success()
        if (!RenvaTiaAuth.isSignedIn(applicationContext)) return Result.success()
        if (!WorkoutService.isRunning) {
            LogBus.log("SYS", "watchdog: workout died — restarting")
            // runCatching catches a failed start and logs it, so the check still rearms below.
            runCatching { applicationContext.startForegroundService(Intent(applicationContext, WorkoutService::class.java)) }
                .onFailure { LogBus.log("SYS", "watchdog: restart failed — ${it.javaClass.simpleName}: ${it.message}") }
        }
        schedule(applicationContext)                     // self-rearm every check
        return Result.success()
    }

    companion object {
        private const val WORK_NAME = "workout_watchdog"
        private val CHECK_INTERVAL = 45L to TimeUnit.SECONDS

        /** Plant the first tick. Worker re-schedules itself, so no periodic config needed. */
        fun schedule(ctx: Context) {
            val req = OneTimeWorkRequestBuilder<WorkoutWatchdog>()
                .setInitialDelay(CHECK_INTERVAL.first, CHECK_INTERVAL.second)
                .build()
            // REPLACE drops any pending check under this name, so repeated schedule calls leave a
            // single pending check.
            WorkManager.getInstance(ctx).enqueueUniqueWork(
                WORK_NAME, ExistingWorkPolicy.REPLACE, req,
            )
        }

        /** Cancels the pending check. */
        fun cancel(ctx: Context) {
            WorkManager.getInstance(ctx).cancelUniqueWork(WORK_NAME)
        }
    }
}
