/*
 * Notices the app showed (or would have shown) on this device, kept per account until they reach
 * the server's notice list (POST /api/notices), from where the chat's notifications conversation
 * shows them. A key names one notice, so recording the same key again replaces it. Ongoing
 * activity notices (a running download, the chat connection) are kept under their id while they
 * run and sent with ended=true when they stop.
 */
package app.renvatia.net

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

object NoticeOutbox {
    private const val PREFS = "notice_outbox"
    private val lock = Mutex()

    /** Queues a notice of [kind] for the signed-in account under [key]. */
    fun record(ctx: Context, key: String, kind: String, title: String, text: String) {
        val owner = RenvaTiaAuth.userId(ctx) ?: return
        put(ctx, key, JSONObject().put("owner", owner).put("key", key).put("kind", kind)
            .put("title", title).put("text", text))
    }

    /** Queues the state of an ongoing notice [id] of [owner]; [ended] once it stops. */
    fun activity(ctx: Context, id: String, channel: String, notification: Notification, owner: String?, ended: Boolean = false) {
        owner ?: return
        val extras = notification.extras
        put(ctx, id, JSONObject().put("owner", owner).put("key", id).put("kind", channel)
            .put("title", extras.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString().orEmpty())
            .put("text", extras.getCharSequence(NotificationCompat.EXTRA_TEXT)?.toString().orEmpty())
            .put("ongoing", true).put("ended", ended))
    }

    /**
     * Sends the signed-in account's queued notices, oldest first; throws when the server cannot be
     * reached, keeping the rest. A notice the server refuses (4xx) is dropped.
     */
    suspend fun flush(ctx: Context) = lock.withLock {
        val owner = RenvaTiaAuth.userId(ctx) ?: return@withLock
        val queued = prefs(ctx).all.mapNotNull { (k, v) -> runCatching { k to JSONObject(v as String) }.getOrNull() }
            .filter { it.second.optString("owner") == owner }.sortedBy { it.second.optLong("at") }
        for ((key, notice) in queued) {
            try {
                ApiClient.call(ctx, "POST", "/api/notices", JSONObject(notice.toString()).apply { remove("owner") }, owner = owner)
            } catch (x: ApiClient.ApiException) {
                if (x.status >= 500 || x.code == "signed_out") throw x
            }
            prefs(ctx).edit().remove(key).apply()
        }
    }

    private fun put(ctx: Context, key: String, notice: JSONObject) {
        prefs(ctx).edit().remove(key).putString(key, notice.put("at", System.currentTimeMillis()).toString()).apply()
    }

    private fun prefs(ctx: Context) = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
