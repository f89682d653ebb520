/*
 * Notices that the device showed (reminders, uploads, ongoing activities such as the chat
 * connection or downloads), kept on disk per account until they are sent to the account's notice
 * centre, the "notifications" chat conversation (POST /api/chat/notices). A key names one notice,
 * so a later notice under the same key replaces a queued one.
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

    /** Queues a notice of [kind] for the signed-in account. */
    fun record(ctx: Context, key: String, kind: String, title: String, text: String) =
        put(ctx, key, RenvaTiaAuth.userId(ctx), JSONObject().put("kind", kind).put("title", title).put("text", text))

    /** Queues the state of an ongoing activity shown as [notification]; [ended] when it stopped. */
    fun activity(ctx: Context, id: String, channel: String, notification: Notification, owner: String?, ended: Boolean = false) {
        val extras = notification.extras
        put(ctx, id, owner, JSONObject().put("kind", "activity").put("channel", channel).put("ended", ended)
            .put("title", extras.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString().orEmpty())
            .put("text", extras.getCharSequence(NotificationCompat.EXTRA_TEXT)?.toString().orEmpty()))
    }

    private fun put(ctx: Context, key: String, owner: String?, notice: JSONObject) {
        owner ?: return
        notice.put("key", key).put("owner", owner).put("at", System.currentTimeMillis())
        prefs(ctx).edit().putString(key, notice.toString()).apply()
    }

    /** Sends the signed-in account's queued notices, oldest first; a failure keeps the rest queued. */
    suspend fun flush(ctx: Context) = lock.withLock {
        val owner = RenvaTiaAuth.userId(ctx) ?: return@withLock
        val queued = prefs(ctx).all.mapNotNull { (_, v) -> runCatching { JSONObject(v as String) }.getOrNull() }
            .filter { it.optString("owner") == owner }.sortedBy { it.optLong("at") }
        for (notice in queued) {
            ApiClient.post(ctx, "/api/chat/notices", JSONObject(notice.toString()).apply { remove("owner") })
            val key = notice.getString("key")
            // A notice queued again under the key while this one was sent stays.
            if (prefs(ctx).getString(key, null) == notice.toString()) prefs(ctx).edit().remove(key).apply()
        }
    }

    private fun prefs(ctx: Context) = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
