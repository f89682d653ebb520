/*
 * Converts buffered LogBus entries into timestamped, leveled JSON lines and posts them, either on
 * demand through flushLater or from the loop begun by start. Both paths share one mutex, so each
 * batch is taken, sent and, on failure, returned before the next flush begins.
 */
package app.renvatia.net

import android.content.Context
import app.renvatia.LogBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * Ships app logs to the backend (/api/app/logs).
 *
 * - [flush] pulls a batch of up to 200 entries from LogBus and POSTs it; if the request fails
 *   the batch is handed back to LogBus via `unship` so it can be sent again later.
 *   Nothing is sent while signed out.
 * - [start] runs one flush a minute in the background.
 * - Each tag is cut to 40 characters and each redacted message to 8000 characters.
 */
object LogShip {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val lock = Mutex()
    private val ISO = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    private var ticker: Job? = null

    /**
     * The lock stays held across the network call, so concurrent callers wait instead of sending
     * overlapping batches.
     */
    suspend fun flush(context: Context): Unit = lock.withLock {
        if (!RenvaTiaAuth.isSignedIn(context)) return
        val batch = LogBus.take(200)
        if (batch.isEmpty()) return
        val lines = JSONArray()
        for ((time, entry) in batch) {
            // The level comes from the tag. A TORRENT message starting with ERR counts as error,
            // and any unlisted tag counts as info.
            val level = when (entry.tag) {
                "CRASH" -> "crash"
                "ERR", "API" -> "error"
                "TORRENT" -> if (entry.msg.startsWith("ERR ")) "error" else "info"
                "WARN", "SLOW" -> "warn"
                else -> "info"
            }
            // SimpleDateFormat keeps mutable state, so the shared formatter is used under its own
            // monitor; time 0 gives 1970-01-01T00:00:00Z.
            val at = synchronized(ISO) { ISO.format(Date(time)) }
            lines.put(JSONObject().put("at", at).put("level", level)
                .put("tag", entry.tag.take(40))
                .put("message", redact(entry.msg).take(8000)))
        }
        val body = JSONObject().put("lines", lines)
        // Any exception from the post counts as a failure and puts the whole batch back.
        val sent = runCatching { ApiClient.post(context, "/api/app/logs", body) }.isSuccess
        if (!sent) LogBus.unship(batch)
    }

    /** Masks what must not leave the device: bearer tokens, e-mail addresses and the values of
     *  token, password and secret fields. */
    private fun redact(msg: String): String = msg
        .replace(Regex("(?i)bearer\\s+[\\w.~+/=-]+"), "Bearer ***")
        .replace(Regex("[\\w.+-]+@[\\w-]+\\.[\\w.-]+"), "***@***")
        .replace(Regex("(?i)(token|password|secret)([\"']?\\s*[=:]\\s*[\"']?)[^\\s\"'&,]+"), "$1$2***")

    fun flushLater(ctx: Context) {
        val appCtx = ctx.applicationContext
        scope.launch { flush(appCtx) }
    }

    fun start(ctx: Context) {
        if (ticker?.isActive == true) return
        val appCtx = ctx.applicationContext
        // Background tick: one flush every minute.
        ticker = scope.launch {
            while (true) {
                // The delay comes first, so the first tick flushes one minute after start.
                delay(60_000)
                flush(appCtx)
            }
        }
    }
}
