/*
 * A background job that scans for backups, but only when backup is enabled and the user is signed
 * in. Any other failure asks WorkManager to retry later.
 */
package app.renvatia.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.renvatia.net.RenvaTiaAuth
import java.util.concurrent.CancellationException

class BackupWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result {
        if (!Backup.enabled(applicationContext)) return Result.success()
        if (!RenvaTiaAuth.isSignedIn(applicationContext)) return Result.success()
        return try {
            Backup.scan(applicationContext)
            Result.success()
        } catch (c: CancellationException) {
            throw c
        } catch (ignored: Exception) {
            Result.retry()
        }
    }
}
