/*
 * Runs TorrentLibrary.reconcile for one owner under WorkManager. schedule enqueues one delayed
 * unique request per owner. doWork returns retry while reconcile reports pending work or after an
 * error, and WorkManager's exponential backoff spaces those passes.
 */
package app.renvatia.work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.torrent.TorrentFiles
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/** Reconciles the owner's torrent library, retrying while reconciliation reports pending work. */
class TorrentCleanupWorker(ctx: Context, params: WorkerParameters) :
  CoroutineWorker(ctx, params) {
  override suspend fun doWork(): Result {
    // A missing owner, or a different signed-in account, ends the work as success so it is never
    // retried.
    val owner = inputData.getString("owner") ?: return Result.success()
    if (RenvaTiaAuth.userId(applicationContext) != owner) return Result.success()
    return try {
      if (TorrentLibrary.reconcile(applicationContext, owner)) Result.retry() else Result.success()
    } catch (e: CancellationException) {
      // Rethrown so a stopped worker is neither counted as a failure nor retried here.
      throw e
    } catch (_: Exception) {
      // runAttemptCount starts at 0, so errors retry through count 5 and an error on the seventh
      // run fails.
      if (runAttemptCount < 6) Result.retry() else Result.failure()
    }
  }

  companion object {
    fun schedule(ctx: Context, owner: String) {
      val request =
        OneTimeWorkRequestBuilder<TorrentCleanupWorker>()
          .setInputData(workDataOf("owner" to owner))
          .setInitialDelay(3, TimeUnit.SECONDS)
          .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
          .build()
      // KEEP leaves an already enqueued or running request for the same owner key in place and
      // drops this one; backoff starts at 30 seconds and grows exponentially.
      WorkManager.getInstance(ctx.applicationContext)
        .enqueueUniqueWork(
          "torrent-cleanup:" + TorrentFiles.ownerKey(owner),
          ExistingWorkPolicy.KEEP,
          request,
        )
    }
  }
}
