/*
 * Decides what a swipe on a conversation row does. Start-to-end toggles archive and end-to-start
 * toggles mute, each started through ChatHub.launch. Any other value does nothing.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.SwipeToDismissBoxValue
import app.renvatia.chat.ChatHub
import app.renvatia.net.ChatApi

internal class SwipeHandler(
    private val context: Context,
    private val conversation: ChatApi.Conversation,
) : (SwipeToDismissBoxValue) -> Boolean {
    override fun invoke(value: SwipeToDismissBoxValue): Boolean {
        when (value) {
            SwipeToDismissBoxValue.StartToEnd ->
                ChatHub.launch {
                    setConversationArchived(context, conversation)
                }
            SwipeToDismissBoxValue.EndToStart ->
                ChatHub.launch {
                    setConversationMuted(context, conversation)
                }
            else -> Unit
        }
        // Always false, so a state that asks for confirmation refuses the change, and the row is
        // never dismissed.
        return false
    }
}
