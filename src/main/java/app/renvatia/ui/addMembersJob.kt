/*
 * Adds the given ids to the conversation and passes the returned conversation to onChanged; any
 * thrown failure stores its message, or an empty string, in failed.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.ChatApi

internal suspend fun addMembersJob(
    ctx: Context,
    c: ChatApi.Conversation,
    ids: List<String>,
    onChanged: (ChatApi.Conversation) -> Unit,
    failed: MutableState<String?>,
) {
    runCatching {
        ChatApi.addMembers(ctx, c.id, ids)
    }.onSuccess {
        onChanged(it)
    }.onFailure {
        failed.value = it.message.orEmpty()
    }
}
