/*
 * Acts as a no-argument callback: each invoke posts the trimmed text if it is not blank, then the
 * attachments, then runs onSent.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi

/** Sends the shared text and attachments into [conversation], then calls [onSent]. */
internal class SendSharedContent(
    private val text: String?,
    private val conversation: ChatApi.Conversation,
    private val uris: List<Uri>,
    private val context: Context,
    private val onSent: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        send()
    }

    fun send() {
        text?.takeIf { it.isNotBlank() }?.let {
            ChatHub.send(conversation.id, "text", it.trim())
        }
        if (uris.isNotEmpty()) attach(context, conversation.id, uris)
        // Runs even when the text is blank and uris is empty, so onSent fires on every invoke.
        onSent()
    }
}
