/*
 * Writes that could not reach the server, kept on disk per account and sent again, in the order
 * they were queued, when the network comes back (ApiCache.onOnline calls flush). A key names one
 * pending write, so a later write under the same key replaces it.
 */
package app.renvatia.net

import android.content.Context
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

object WriteOutbox {
    private const val PREFS = "write_outbox"
    private val lock = Mutex()

    /** The failure means the server was not reached (no network, DNS, timeout), not a refusal. */
    fun unreachable(e: Throwable): Boolean = e is IOException

    /** Queues a write for the signed-in account under [key], replacing one queued under it. */
    fun add(ctx: Context, key: String, method: String, path: String, body: JSONObject) {
        val owner = RenvaTiaAuth.userId(ctx) ?: return
        val entry = JSONObject().put("owner", owner).put("method", method).put("path", path)
            .put("body", body).put("at", System.currentTimeMillis())
        prefs(ctx).edit().remove(key).putString(key, entry.toString()).apply()
    }

    fun remove(ctx: Context, key: String) {
        prefs(ctx).edit().remove(key).apply()
    }

    /**
     * Sends the signed-in account's queued writes, oldest first. A write the server refuses (4xx)
     * is dropped; an unreachable server or a server error stops the flush and keeps the rest.
     */
    suspend fun flush(ctx: Context) = lock.withLock {
        val owner = RenvaTiaAuth.userId(ctx) ?: return@withLock
        val pending = prefs(ctx).all.mapNotNull { (k, v) -> runCatching { k to JSONObject(v as String) }.getOrNull() }
            .filter { it.second.optString("owner") == owner }
            .sortedBy { it.second.optLong("at") }
        var sent = false
        for ((key, e) in pending) {
            try {
                ApiClient.call(ctx, e.getString("method"), e.getString("path"), e.optJSONObject("body"), owner = owner)
                sent = true
            } catch (x: ApiClient.ApiException) {
                // signed out meanwhile: keep the write for its account; a server error: try later
                if (x.code == "signed_out") return@withLock
                if (x.status >= 500) break
            } catch (x: CancellationException) {
                throw x
            } catch (x: Exception) {
                if (unreachable(x)) break
            }
            remove(ctx, key)
        }
        if (sent) ApiClient.changes.value++
    }

    private fun prefs(ctx: Context) = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
