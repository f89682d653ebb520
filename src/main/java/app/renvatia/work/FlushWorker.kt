/*
 * Uploads the queued GPS fixes from WorkManager: a periodic run while tracking and a one-shot run
 * when the network comes back or the user signs in. Both go through the service's Uploader with
 * the same "gps_settings" server URL and device id.
 */
package app.renvatia.work

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import app.renvatia.data.Repository
import app.renvatia.net.Uploader

import java.util.concurrent.TimeUnit

class FlushWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        val prefs = applicationContext.getSharedPreferences("gps_settings", Context.MODE_PRIVATE)
        val serverUrl = prefs.getString("server_url", "https://api.tracker.example/v1/ingest/gps")!!
        val deviceId = prefs.getString("device_id", "")!!
        Uploader(applicationContext, Repository(applicationContext), serverUrl, deviceId).flush()
        return Result.success()
    }

    companion object {
        private const val PERIODIC = "gps_flush"
        private const val ONE_SHOT = "gps_flush_now"

        private val online = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        /** The periodic flush, kept once under its unique name. */
        fun schedule(ctx: Context) {
            val req = PeriodicWorkRequestBuilder<FlushWorker>(15, TimeUnit.MINUTES)
                .setConstraints(online)
                .build()
            WorkManager.getInstance(ctx).enqueueUniquePeriodicWork(PERIODIC, ExistingPeriodicWorkPolicy.KEEP, req)
        }

        /** One flush as soon as a network is there. */
        fun scheduleOneShot(ctx: Context) {
            val req = OneTimeWorkRequestBuilder<FlushWorker>().setConstraints(online).build()
            WorkManager.getInstance(ctx).enqueueUniqueWork(ONE_SHOT, ExistingWorkPolicy.REPLACE, req)
        }
    }
}
