/*
 * Shows the chat list, and choosing a conversation stores its id in the shared open state.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private class ChatRootOpenList(
    private val open: MutableState<String?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The lambda is rebuilt only when a different state object is passed in.
        ChatList(onOpen = remember(open) { { id: String -> open.value = id } })
    }
}
