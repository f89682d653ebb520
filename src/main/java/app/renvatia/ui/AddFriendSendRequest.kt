/*
 * Sends a friend request for the handle's current text, refreshes conversations, then passes the
 * returned id to onOpened.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.chat.ChatHub
import app.renvatia.net.FriendApi

import androidx.compose.runtime.MutableState

private suspend fun sendAddFriendRequest(
    context: Context,
    onOpened: (String) -> Unit,
    handle: MutableState<String>,
) {
    val id = FriendApi.request(context, handle.value)
    ChatHub.refreshConversations()
    onOpened(id)
}
