/*
 * Draws one conversation row, picked by index, inside a swipe-to-dismiss box. Each swipe target
 * goes through conversationSwipeAction, and its Boolean result decides whether the box settles
 * there or springs back. The background and the row both read the same dismiss state, so the
 * background follows the swipe as it moves. The click helper for person tiles also lives here.
 */
package app.renvatia.ui

import android.content.Context
import android.util.Log
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import app.renvatia.net.ChatApi

/**
 * Lazy list item for a single conversation row with swipe actions.
 */
private class ConversationListItem(
    private val items: List<ChatApi.Conversation>,
    private val ctx: Context,
    private val me: String,
    private val onOpen: (String) -> Unit,
    private val presence: State<Map<String, Boolean>>,
) : @Composable (LazyItemScope, Int) -> Unit {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        val c = items[i]
        // Runs the swipe action for this row; the result confirms or rejects the swipe.
        val conversationSwipe = remember(ctx, c) { { value: SwipeToDismissBoxValue -> conversationSwipeAction(ctx, c, value) } }
        // confirmValueChange is fixed when the state is first remembered, so this state keeps the
        // first conversationSwipe it was given.
        val dismiss = rememberSwipeToDismissBoxState(confirmValueChange = conversationSwipe)
        SwipeToDismissBox(
            state = dismiss,
            backgroundContent = { SwipeBackground(dismiss, c) },
        ) {
            // presence is passed on as State, not as its value, so the row reads it and recomposes
            // when presence changes.
            ConversationRow(c, me, onOpen, presence)
        }
    }
}


/** Click body for a person tile — opens their dm or logs if there is none. */
internal fun chatListPersonClick(p: ChatApi.Person, onOpen: (String) -> Unit) {
    // A person without a conversation id only logs a warning, and onOpen is never called.
    if (p.convId != null) onOpen(p.convId) else Log.w("RENVATIA_CHAT", "peek: no dm for ${p.name}")
}
