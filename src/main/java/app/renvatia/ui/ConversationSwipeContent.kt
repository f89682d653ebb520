/*
 * Lays out one conversation row as the foreground of a swipe, over its own background fill so the
 * swipe strip stays covered until the row moves. It passes the row the latest presence map and a
 * click action that is kept between recompositions.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.renvatia.net.ChatApi

@Composable
internal fun RowScope.ConversationSwipeContent(
    conversation: ChatApi.Conversation,
    me: String,
    onOpen: (String) -> Unit,
    presence: State<Map<String, ChatApi.Presence>>,
) {
    Box(
        Modifier
            .background(C.bg, RectangleShape),
        contentAlignment = Alignment.TopStart,
    ) {
        // Reading presence.value inside this content makes it recompose whenever the presence map
        // changes.
        val presenceMap = presence.value
        // Keyed on onOpen and conversation, so the same action instance is reused until either key
        // changes.
        val onClick = remember(onOpen, conversation) { OpenConversationAction(onOpen, conversation) }
        ConversationRow(
            conversation,
            me,
            presenceMap,
            onClick,
        )
    }
}
