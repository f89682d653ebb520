/*
 * Declines the request with the given id, then reloads the conversation list.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi

suspend fun answerAndRefresh(context: Context, id: String) {
    ChatApi.answerRequest(context, id, accept = false)
    ChatHub.refreshConversations()
}
