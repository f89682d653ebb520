/*
 * Removes me from the conversation, then refreshes the hub's conversation list and calls onLeft;
 * failures set failed.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi
import kotlin.coroutines.cancellation.CancellationException

private suspend fun removeMemberJob(
    ctx: Context,
    c: ChatApi.Conversation,
    me: String?,
    onLeft: () -> Unit,
    failed: MutableState<String?>,
) {
    runCatching {
        // A null me returns from the whole function, so nothing else runs.
        ChatApi.removeMember(ctx, c.id, me ?: return)
    }.onSuccess {
        ChatHub.refreshConversations()
        onLeft()
    }.onFailure {
        if (it is CancellationException) throw it
        failed.value = it.message.orEmpty()
    }
}
