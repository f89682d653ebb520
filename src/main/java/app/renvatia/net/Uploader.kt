package app.renvatia.net

import android.content.Context
import android.os.Build
import app.renvatia.LogBus
import app.renvatia.data.GpsPoint
import app.renvatia.data.Repository
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

class Uploader(
    private val ctx: Context,
    private val repo: Repository,
    private val serverUrl: String,
    private val deviceId: String // fallback only
) {
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    private val JSON = "application/json; charset=utf-8".toMediaType()
    private val flushLock = Mutex() // one flush at a time — tryLock below skips, never queues

    private val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}".trim()
    private val appVersion: String by lazy {
        // The fallback covers both a lookup that throws and a null versionName.
        runCatching { ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName }.getOrNull() ?: "unknown"
    }

    /**
     * Uploads pending points. Guarded by [flushLock]: a flush that collides with one already
     * running returns immediately instead of waiting.
     */
    suspend fun flush() {
        // tryLock does not suspend, so a flush that overlaps a running one returns at once.
        if (!flushLock.tryLock()) return
        try {
            flushInner()
        } finally {
            // Unlocking in finally means a failure or cancellation inside flushInner never leaves
            // the lock held, which would make every later flush return early.
            flushLock.unlock()
        }
    }

    private suspend fun flushInner() {
        // Taken once, so every point's back-off is measured against the same instant, though the
        // uploads and delays below take time.
        val now = System.currentTimeMillis()
        val pending = repo.getPending(RenvaTiaAuth.userId(ctx) ?: return)
        if (pending.isEmpty()) return

        val token = RenvaTiaAuth.accessToken(ctx)
        if (token == null) {
            LogBus.log("NET", "${pending.size} queued — not signed in to sync-server.example")
            return
        }
        // The selected device, or this install's id when none is selected.
        val target = DeviceRegistry.selectedDeviceId(ctx) ?: deviceId

        var ok = 0; var fail = 0
        for (point in pending) {
            // Points still backing off are skipped without being counted, so the log reports only
            // points actually attempted.
            if (!isReadyForRetry(point, now)) continue
            if (upload(point, token, target)) ok++ else fail++
            delay(100) // throttle between uploads
        }
        if (ok > 0 || fail > 0) LogBus.log("NET", "sent $ok${if (fail > 0) " · failed $fail (will retry)" else ""}")
    }

    /** A point that was never tried goes at once; after that each retry waits an exponential
     *  back-off starting at 30 s and capped at 1 h. */
    private fun isReadyForRetry(point: GpsPoint, now: Long): Boolean {
        if (point.retryCount == 0) return true
        // The wait doubles per retry: 1 → 30 s, 2 → 60 s, 3 → 120 s. Coercing the shift to 6 keeps
        // it from growing with large retry counts.
        val backoff = minOf(30_000L shl (point.retryCount - 1).coerceAtMost(6), 3_600_000L)
        return now - point.lastAttemptMs >= backoff
    }

    /**
     * POST one point with the held token; on 401, refresh once and retry. If the refresh
     * fails or yields no token, the point's retry counter is bumped and it stays queued.
     */
    private suspend fun upload(point: GpsPoint, token: String, target: String): Boolean {
        val code = post(point, token, target)
        if (code == 401) {
            if (!RenvaTiaAuth.refresh(ctx)) { repo.incrementRetry(point.id); return false }
            val t2 = RenvaTiaAuth.accessToken(ctx) ?: run { repo.incrementRetry(point.id); return false }
            // Only one refresh per point: a second 401 falls to settle's default branch and counts
            // as a retry.
            return settle(point, post(point, t2, target))
        }
        return settle(point, code)
    }

    /** Returns the HTTP status, or -1 when the request could not be made. */
    private fun post(point: GpsPoint, token: String, target: String): Int {
        val body = PayloadBuilder.build(target, point).toRequestBody(JSON)
        val req = Request.Builder()
            .url(serverUrl)
            .header("Authorization", "Bearer $token")
            .header("x-device-name", deviceName)
            .header("x-platform", "android")
            .header("x-app-version", appVersion)
            .post(body)
            .build()
        // use closes the response. Any thrown exception becomes -1, which settle treats as
        // retryable.
        return try { client.newCall(req).execute().use { it.code } } catch (e: Exception) { -1 }
    }

    /** Returns true only when the point is resolved: 204/200/201/202 (accepted) or 400/422
     *  (permanently undeliverable — deleted so it can never block the queue). Network errors
     *  and other HTTP codes bump the retry counter and keep the point queued. */
    private suspend fun settle(point: GpsPoint, code: Int): Boolean {
        when (code) {
            204, 200, 201, 202 -> {
                repo.delete(point.id)
                return true
            }
            // Rejected by the server: re-sending can't succeed, so drop it instead of retrying.
            400 -> {
                repo.delete(point.id)
                return true
            }
            422 -> {
                repo.delete(point.id)
                return true
            }
            else -> {
                repo.incrementRetry(point.id)
                return false
            }
        }
    }
}
