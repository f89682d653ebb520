/*
 * Deletes a message on the server, then removes it locally with the everyone flag.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi

/** Delete a message for everyone (server + local store). */
suspend fun deleteMessageForEveryone(context: Context, message: ChatApi.Message, conversationId: String) {
    ChatApi.delete(context, message.id, forEveryone = true)
    // This runs only if the server call returns; a thrown error leaves the local store untouched.
    ChatHub.removeMessage(conversationId, message.id, true)
}
