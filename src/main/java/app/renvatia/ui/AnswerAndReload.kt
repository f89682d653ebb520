/*
 * Accepts the request with the given id and stores the conversation it fetches in conv.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi

suspend fun answerAndReload(context: Context, id: String, conv: MutableState<ChatApi.Conversation?>) {
    ChatApi.answerRequest(context, id, accept = true)
    // This runs after the accept call, so the fetch reflects it; the conversation list refreshes
    // last.
    conv.value = ChatApi.conversation(context, id)
    ChatHub.refreshConversations()
}
