/*
 * Hides a message for this user on the server, then removes it from the local store.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi

/** Hide a message for yourself only (server + local store). */
suspend fun deleteMessageForSelf(context: Context, message: ChatApi.Message, conversationId: String) {
    ChatApi.delete(context, message.id, forEveryone = false)
    // The false flag matches forEveryone above; if the server call throws, this is skipped.
    ChatHub.removeMessage(conversationId, message.id, false)
}
