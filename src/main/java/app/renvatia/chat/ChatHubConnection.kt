/*
 * Listens to one chat WebSocket for ChatHub. Each listener is tagged with the generation that
 * opened it, so a socket from an older generation cannot change shared state. Incoming frames are
 * parsed as JSON and handled under the ChatHub lock. The opened flag records whether the socket
 * ever opened, and done completes with that flag when the socket closes or fails, so the caller
 * can choose its reconnect backoff.
 */
package app.renvatia.chat

import app.renvatia.LogBus
import app.renvatia.net.RenvaTiaAuth
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import kotlin.jvm.internal.Ref

class ChatHubConnection(
    private val owner: Long,
    private val opened: Ref.BooleanRef,
    private val done: CompletableDeferred<Boolean>,
) : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        // A socket that opens after ChatHub stopped, or after a newer generation began, is
        // cancelled at once and is never marked open.
        if (owner != ChatHub.generation || !ChatHub.running) {
            webSocket.cancel()
            return
        }
        opened.element = true
        ChatHub._connected.value = true
    }
    override fun onMessage(webSocket: WebSocket, text: String) {
        synchronized(ChatHub) {
            if (owner == ChatHub.generation && ChatHub.running) {
                runCatching { ChatHub.handle(JSONObject(text)) }
                    .onFailure { e -> LogBus.log("CHAT", "frame: ${e.message}") }
            }
        }
    }
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // Answers the server's close with the same code and reason, so the close handshake can
        // finish and onClosed follows.
        webSocket.close(code, reason)
    }
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        if (owner == ChatHub.generation) ChatHub._connected.value = false
        // Close code 4401 starts an auth refresh on ChatHub's scope, so the socket callback is not
        // blocked.
        if (code == 4401 && owner == ChatHub.generation) ChatHub.scope.launch { RenvaTiaAuth.refresh(ChatHub.app) }
        done.complete(opened.element)
    }
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        if (owner == ChatHub.generation) ChatHub._connected.value = false
        done.complete(opened.element)
    }
}
