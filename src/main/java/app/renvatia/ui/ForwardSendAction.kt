/*
 * Adds the target conversation's id to a shared set of sent ids, then launches the forward send on
 * ChatHub. The set update happens at once, before the send runs.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi
import java.util.UUID

/**
 * Marks the conversation as sent and forwards the message to it.
 */
internal class ForwardSendAction(
    private val conversation: ChatApi.Conversation,
    private val sentIds: MutableState<Set<String>>,
    private val ctx: Context,
    private val message: ChatApi.Message,
) : () -> Unit {
    override fun invoke() {
        // Set addition ignores duplicates, so repeat invocations leave the set unchanged, but each
        // still launches its own send.
        sentIds.value = sentIds.value + conversation.id
        ChatHub.launch {
            val id = conversation.id
            // A fresh random UUID string per invocation, so two sends never share this value.
            val clientId = UUID.randomUUID().toString()
            // Unknown kinds are forwarded as plain text
            val kind = message.kind.takeIf {
                // For example, a message of kind "poll" is sent as "text"; "image" passes through
                // unchanged.
                it in setOf("text", "image", "video", "audio", "file", "sticker", "location")
            } ?: "text"
            val forwardOf = message.id
            ChatApi.send(ctx, id, clientId, kind, body = null, fileId = null, forwardOf = forwardOf)
        }
    }
}
