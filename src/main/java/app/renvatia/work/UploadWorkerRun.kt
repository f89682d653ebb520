/*
 * The WorkManager side of the upload queue: the unique "uploads" work that Uploads.kick and
 * Uploads.backstop enqueue runs one UploadEngine drain and asks for a retry when the drain ended
 * on a transient failure or a network rule.
 */
package app.renvatia.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

class UploadWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    // Expedited requests show the uploads notification while they run.
    override suspend fun getForegroundInfo(): ForegroundInfo = UploadEngine.foregroundInfo(applicationContext)

    override suspend fun doWork(): Result =
        if (UploadEngine.drain(applicationContext) == UploadEngine.Outcome.Retry) Result.retry() else Result.success()
}
