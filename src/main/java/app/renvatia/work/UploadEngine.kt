package app.renvatia.work

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo

import app.renvatia.LogBus
import app.renvatia.core.design.R
import app.renvatia.data.UploadDatabase
import app.renvatia.data.UploadJob
import app.renvatia.data.UploadJobDao
import app.renvatia.net.AdultApi
import app.renvatia.net.ApiClient
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.UploadApi

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex

import org.json.JSONObject

/**
 * The queue drainer. One drain runs at a time, guarded by [lock], over the signed-in
 * account's rows. While a job uploads, bytes-sent and the server session id are
 * flushed into its row on a 500 ms ticker (uploadOneDone).
 *
 * After the upload the job's `then` decides its second call:
 * POST /api/movies | /api/shorts | /api/stories | /api/music; an "adult:" target moves the vault file into its folder.
 */
object UploadEngine {
    private val lock = Mutex()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun start(ctx: Context) {
        // This check is only a shortcut; the tryLock in drain is what keeps a second drain from
        // running.
        if (lock.isLocked) {
            return
        }
        val app = ctx.applicationContext
        scope.launch { drain(app) }
    }

    enum class Outcome { Done, Retry }

    /** Ends one job's upload early: the row was paused, removed, or is no longer allowed to run. */
    class Stopped(val retry: Boolean) : Exception("upload stopped")

    /** Throws [Stopped] unless [job]'s row is still running for [owner] and [owner] is signed in. */
    suspend fun ensureRunning(ctx: Context, job: UploadJob, owner: String) {
        val row = UploadDatabase.get(ctx).jobs().byId(job.id)
        if (row == null || row.state != "running" || row.ownerId != owner || RenvaTiaAuth.userId(ctx) != owner) {
            throw Stopped(false)
        }
    }

    /** Rewrites the row [id] with [change] while it is still running; false when it is not. */
    suspend fun changeRunning(ctx: Context, id: Long, change: (UploadJob) -> UploadJob): Boolean =
        withContext(NonCancellable) {
            val dao = UploadDatabase.get(ctx).jobs()
            val row = dao.byId(id)?.takeIf { it.state == "running" } ?: return@withContext false
            dao.update(change(row))
            true
        }

    // Drain the queue. Returns Retry when the network forbids the next job or
    // an upload failed with a transient API error; Done when the queue is empty
    // or another drain already holds the lock.
    suspend fun drain(ctx: Context): Outcome {
        // Returns Done rather than Retry, so a caller that loses the race doesn't schedule a retry
        // while the lock holder is still draining.
        if (!lock.tryLock()) {
            return Outcome.Done
        }
        try {
            val owner = RenvaTiaAuth.userId(ctx) ?: return Outcome.Done
            val dao = UploadDatabase.get(ctx).jobs()
            dao.requeueRunning(owner)
            while (true) {
                val allowAdult = AdultApi.unlocked
                val job = dao.next(owner, allowAdult) ?: return Outcome.Done
                if (!Uploads.networkAllows(ctx, job.size)) {
                    // The job is marked waiting, and the drain stops with Retry instead of
                    // skipping to a smaller job.
                    dao.update(job.copy(state = "waiting"))
                    return Outcome.Retry
                }
                // claim is the only move to running; a row taken or changed meanwhile is skipped.
                if (dao.claim(job.id, owner, allowAdult) != 1) continue
                runJob(ctx, dao, job, owner)?.let { return it }
            }
        } finally {
            lock.unlock()
        }
    }

    // Returns null to go on with the next job, or the outcome that ends the drain.
    private suspend fun runJob(ctx: Context, dao: UploadJobDao, job: UploadJob, owner: String): Outcome? {
        // Starts from the stored count, so a resumed job's row doesn't drop to 0 before the
        // first progress callback.
        val sent = AtomicLong(job.sent)
        val sid = AtomicReference<String?>(null)
        try {
            LogBus.log(
                "UP", "start ${job.name} ${job.size}B ${job.category}" +
                    (if (job.gpsLat != null) " gps" else "") +
                    (job.sessionId?.let { " resume $it" } ?: ""),
            )
            val picked = UploadApi.Picked(
                Uri.parse(job.uri),
                job.name,
                job.mime,
                job.size,
                job.capturedAt,
                job.gpsLat,
                job.gpsLng,
                job.folderId,
                job.sha256,
            )
            val result = coroutineScope { uploadOneDone(ctx, picked, job, owner, dao, sent, sid) }
            // Register the uploaded file according to the job's `then`.
            when (job.then) {
                "movie" -> ApiClient.post(
                    ctx,
                    "/api/movies",
                    JSONObject().put("fileId", result.fileId).put("title", job.name.substringBeforeLast('.')),
                )
                "short" -> ApiClient.post(
                    ctx,
                    "/api/shorts",
                    JSONObject().put("fileId", result.fileId).also { job.capturedAt?.let { ts -> it.put("takenAt", ts) } },
                )
                "story" -> ApiClient.post(
                    ctx,
                    "/api/stories",
                    JSONObject().put("fileId", result.fileId).also { job.capturedAt?.let { ts -> it.put("takenAt", ts) } },
                )
                "track" -> ApiClient.post(
                    ctx,
                    "/api/music",
                    JSONObject().put("fileId", result.fileId).put("title", job.name.substringBeforeLast('.')),
                )
                else -> if (job.then?.startsWith("chat:") == true) ChatAttachments.deliver(ctx, job.then, result.fileId)
                    // A vault upload picked inside a folder is moved there, as the file menu's move does.
                    else if (job.then?.startsWith("adult:") == true) AdultApi.edit(ctx, result.fileId, JSONObject().put("folderId", job.then.orEmpty().removePrefix("adult:")))
            }
            // Subtitle jobs that waited for this job now point at its file.
            dao.resolveSubtitleJobs(owner, "movie-subtitle-job:${job.id}", "movie-subtitle:${result.fileId}")
            (dao.byId(job.id) ?: job).let {
                // The row is re-read so fields the ticker wrote are kept, with the job as fallback
                // if the row is gone.
                dao.update(
                    it.copy(
                        state = "done",
                        sha256 = result.sha256 ?: job.sha256,
                        sent = job.size,
                        fileId = result.fileId,
                        doneAt = System.currentTimeMillis(),
                    ),
                )
            }
            LogBus.log("UP", "done ${job.name} → ${result.fileId}")
            // The staged copy of the picked file is no longer needed.
            Uploads.unstage(ctx, job.uri)
        } catch (e: ApiClient.ApiException) {
            // 4xx other than auth/rate is a permanent problem — retrying won't change it.
            val permanent = e.status in 400..499 && e.status != 401 && e.status != 429
            LogBus.log("ERR", "upload ${job.name}: ${e.status} ${e.message}")
            (dao.byId(job.id) ?: job).let {
                dao.update(it.copy(state = if (permanent) "failed" else "queued", error = e.message, tries = job.tries + 1))
            }
            if (!permanent) {
                return Outcome.Retry
            }
        } catch (e: Stopped) {
            // The row was paused, removed or set waiting; it keeps the state it has.
            LogBus.log("UP", "stopped ${job.safeLabel}")
            if (e.retry) return Outcome.Retry
        } catch (e: CancellationException) {
            // Cancelled mid-transfer: a row still running goes back to the queue with its
            // progress, a paused one stays paused; then rethrow.
            uploadOneQueued(ctx, job, sent, sid)
            // Rethrown so drain's finally still releases the lock and the caller sees the
            // cancellation.
            throw e
        } catch (e: Exception) {
            LogBus.log("ERR", "upload ${job.name}: ${e.javaClass.simpleName} ${e.message}")
            (dao.byId(job.id) ?: job).let { row ->
                if (row.state == "paused") return@let
                // tries counts earlier failures, so a job is requeued up to six times and failed
                // on the seventh failure.
                if (row.tries >= 6) {
                    dao.update(row.copy(state = "failed", error = e.message ?: e.javaClass.simpleName, tries = row.tries + 1))
                } else {
                    dao.update(
                        row.copy(
                            state = "queued",
                            error = e.message ?: e.javaClass.simpleName,
                            tries = row.tries + 1,
                        ),
                    )
                    // With tries at 0 this waits 1500 ms, and at 5 it waits 9000 ms, before the
                    // next job is taken.
                    delay((row.tries + 1) * 1500L) // linear backoff
                }
            }
        }
        // null makes drain go on, including after a permanent API failure.
        return null
    }

    fun foregroundInfo(ctx: Context): ForegroundInfo {
        ctx.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel("uploads", "Uploads", NotificationManager.IMPORTANCE_LOW),
        )
        val n = NotificationCompat.Builder(ctx, "uploads")
            .setSmallIcon(R.drawable.ic_stat)
            .setContentTitle("1ife")
            .setProgress(0, 0, true)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q the foreground type must be given, here data sync. The notification
            // id is 4 in both branches.
            ForegroundInfo(4, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(4, n)
        }
    }
}
