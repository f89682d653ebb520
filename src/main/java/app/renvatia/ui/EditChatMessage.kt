/*
 * Edits a message on the server, then applies the returned message to ChatHub rather than the
 * locally typed text.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi

/** Apply the server's edited message to local thread state. */
private suspend fun editChatMessage(ctx: Context, message: ChatApi.Message, newText: String) {
    val updated = ChatApi.edit(ctx, message.id, newText)
    ChatHub.applyMessage(updated)
}
