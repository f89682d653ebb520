/*
 * Fetches the all, requests and archived conversation lists in parallel and joins them in that
 * order. The first object for each id is kept, so a conversation found in several lists appears
 * once. A failed fetch cancels the others and fails the whole call.
 */
package app.renvatia.chat

import app.renvatia.net.ChatApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

internal suspend fun chatHubRefreshRaw(): List<JSONObject> = coroutineScope {
    val active = async { ChatApi.conversationsRaw(ChatHub.app, "all") }
    val requests = async { ChatApi.conversationsRaw(ChatHub.app, "requests") }
    val archived = async { ChatApi.conversationsRaw(ChatHub.app, "archived") }
    (active.await() + requests.await() + archived.await()).distinctBy { it.optString("id") }
}
