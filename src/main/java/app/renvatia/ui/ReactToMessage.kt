/*
 * Sends a reaction change to the server and passes the returned message to ChatHub.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi

/** Toggle an emoji reaction and push the message it returns into the local store. */
suspend fun reactToMessage(context: Context, message: ChatApi.Message, mineNow: String?, emoji: String) {
    // If emoji equals mineNow, null is sent to clear it; otherwise emoji sets or replaces it.
    ChatHub.applyMessage(ChatApi.react(context, message.id, if (mineNow == emoji) null else emoji))
}
