/*
 * Sends a patch that flips the conversation's muted flag, then refreshes the conversations. If
 * patch throws, the refresh is skipped.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi
import org.json.JSONObject

internal suspend fun setConversationMuted(
    context: Context,
    conversation: ChatApi.Conversation,
) {
    ChatApi.patch(
        context,
        conversation.id,
        JSONObject().put("muted", !conversation.me.muted),
    )
    ChatHub.refreshConversations()
}
