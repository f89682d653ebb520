/*
 * Sends one locally created message to the server and settles its local state from the result. On
 * success the client id leaves inFlight and the server copy is upserted. On failure a client error
 * marks the message failed, and any other error schedules a resend. If the generation has changed,
 * a failure changes nothing and a success only clears inFlight.
 */
package app.renvatia.chat

import app.renvatia.LogBus
import app.renvatia.net.ApiClient
import app.renvatia.net.ChatApi
import java.util.concurrent.CancellationException

internal suspend fun chatHubDeliverTemp(temp: ChatApi.Message, fileId: String?, forwardOf: String?, owner: Long) {
    val sent = runCatching { ChatApi.send(ChatHub.app, temp.conversationId, temp.clientId!!, temp.kind, temp.body,
        fileId, temp.replyTo?.id, forwardOf, if (temp.meta.length() > 0) temp.meta else null) }
    sent.onSuccess {
        synchronized(ChatHub) {
            ChatHub.inFlight.remove(temp.clientId)
        }
        // The server copy replaces the local one and confirms it.
        if (owner == ChatHub.generation) ChatHub.upsertMessage(it, true)
    }
    sent.exceptionOrNull()?.let { e ->
        if (e is CancellationException) throw e
        if (owner != ChatHub.generation) return
        synchronized(ChatHub) { ChatHub.inFlight.remove(temp.clientId) }
        // Client errors other than 401/408/429 mark the message as failed;
        // everything else keeps it queued and retries in the background.
        val transient = e !is ApiClient.ApiException ||
            (e.status !in 400..499 || e.status in listOf(401, 408, 429))
        if (!transient) {
            LogBus.log("CHAT", "send failed: ${e.message}")
            synchronized(ChatHub) {
                val current = ChatHub._messages.value[temp.conversationId].orEmpty()
                ChatHub._messages.value = ChatHub._messages.value.plus(temp.conversationId to current
                    .map { if (it.clientId == temp.clientId && !ChatMessageState.confirmed(it)) it.copy(pending = false, failed = true) else it })
                ChatHub.scheduleSave()
            }
        } else {
            LogBus.log("CHAT", "send waits for the network: ${e.message}")
            ChatHub.scheduleResend()
        }
    }
}
