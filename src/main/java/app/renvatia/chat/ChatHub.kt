/*
 * The chat engine, only as far as attachment uploads use it: whose chat session runs, and the
 * outgoing attachment messages (by client id) that wait for their upload.
 */
package app.renvatia.chat

import app.renvatia.net.ChatApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONObject

object ChatHub {
    /** An outgoing attachment message shown before its upload is done. */
    data class Pending(val room: String, val clientId: String, val kind: String, val uri: String, val meta: JSONObject?, val failed: Boolean = false)

    /** The account whose chat session runs; null while no session runs. */
    @Volatile var me: String? = null

    private val pending = MutableStateFlow<Map<String, Pending>>(emptyMap())
    val pendingMessages: StateFlow<Map<String, Pending>> = pending

    fun myId(): String? = me

    /** Whether the chat connection is up, and the account's conversations (kept by the chat part). */
    val connected: StateFlow<Boolean> = MutableStateFlow(false)
    val conversations: StateFlow<List<ChatApi.Conversation>> = MutableStateFlow(emptyList())

    fun addPending(room: String, clientId: String, kind: String, uri: String, meta: JSONObject?) =
        pending.update { it + (clientId to Pending(room, clientId, kind, uri, meta)) }

    /** Marks [clientId]'s upload as waiting (true) or failed (false). */
    fun pendingUpload(clientId: String, waiting: Boolean) =
        pending.update { m -> m[clientId]?.let { m + (clientId to it.copy(failed = !waiting)) } ?: m }

    fun discard(message: ChatApi.Message) = pending.update { it - (message.clientId ?: return@update it) }

    /** The queued attachment of [clientId] in the room with [peer] was dropped. */
    fun discardUpload(owner: String?, peer: String, clientId: String) = pending.update { it - clientId }
}
