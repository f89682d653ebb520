/*
 * Asks the server to pin the message in the given conversation.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.net.ChatApi

/** Pin a message in its conversation. */
suspend fun pinMessage(context: Context, conversationId: String, message: ChatApi.Message) {
    // No local store is updated here.
    ChatApi.pin(context, conversationId, message.id, true)
}
