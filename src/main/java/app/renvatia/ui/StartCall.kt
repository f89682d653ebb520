/*
 * Prepares local media, then sends a call invite; a failed send or unexpected exception fails the
 * call.
 */
package app.renvatia.ui

import app.renvatia.LogBus
import app.renvatia.chat.ChatHub
import app.renvatia.ui.CallManager.fail
import app.renvatia.ui.CallManager.prepareMedia
import java.util.concurrent.CancellationException
import org.json.JSONObject

internal suspend fun startCall(video: Boolean, callId: String, conversationId: String) {
    try {
        // When prepareMedia reports false, startCall returns without calling fail or sending an
        // invite.
        if (!prepareMedia(video, callId)) return
        val sent =
            ChatHub.signal(JSONObject()
                .put("t", "call.invite")
                .put("callId", callId)
                .put("conversationId", conversationId)
                .put("kind", if (video) "video" else "audio"))
        if (!sent) fail(callId)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it is neither logged nor turned into fail.
        throw e
    } catch (e: Exception) {
        LogBus.log("CALL", "prepare: ${e.message}")
        fail(callId)
    }
}
