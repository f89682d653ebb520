/*
 * Handles one notice frame by fetching the notice through its messageId and applying it to ChatHub
 * under the lock. A calendar notice also increments ApiClient.changes. Any other error, including
 * a missing messageId, falls through to a full catch-up. A changed generation skips every update.
 */
package app.renvatia.chat

import app.renvatia.net.ApiClient
import app.renvatia.net.ChatApi
import org.json.JSONObject
import java.util.concurrent.CancellationException

internal suspend fun chatHubHandleNotice(f: JSONObject, owner: Long) {
    try {
        val raw = ChatApi.notice(ChatHub.app, f.getString("messageId"))
        if (owner == ChatHub.generation && raw.optJSONObject("message")?.optJSONObject("meta")
                ?.optJSONObject("notice")?.optString("type") == "calendar")
            ApiClient.changes.value += 1
        synchronized(ChatHub) {
            if (owner == ChatHub.generation)
                // The notice counts as new only when eventType is message.new, and
                // notificationEligible is false when the key is absent.
                ChatHub.applyNotice(raw, f.optString("eventType") == "message.new", f.optBoolean("notificationEligible"))
        }
        return
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
    }
    // Fall back to a full catch-up.
    if (owner == ChatHub.generation) ChatHub.catchUp()
}
