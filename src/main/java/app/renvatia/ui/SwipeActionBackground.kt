/*
 * Draws the strip shown behind a conversation row while it is swiped. Its tint, alignment and
 * label all follow the current swipe direction. The label names the toggle that swipe will apply,
 * based on the conversation's current archived or muted flag.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ChatApi

@Composable
internal fun RowScope.SwipeActionBackground(
    swipe: SwipeToDismissBoxState,
    conversation: ChatApi.Conversation,
) {
    val direction = swipe.dismissDirection
    // Any direction other than StartToEnd falls to the yellow, end-aligned mute branch, including
    // Settled when no swipe is in progress.
    val isLeft = direction == SwipeToDismissBoxValue.StartToEnd
    val color = if (isLeft) C.blue.copy(alpha = 0.15f) else C.yellow.copy(alpha = 0.2f)
    Box(
        Modifier
            .fillMaxSize()
            .background(color, RectangleShape)
            .padding(horizontal = S.lg),
        contentAlignment =
            if (isLeft) {
                Alignment.CenterStart
            } else {
                Alignment.CenterEnd
            },
    ) {
        Text(
            text =
                stringResource(
                    if (isLeft) {
                        // The label shows the opposite of the current state. For example, an
                        // archived conversation shows unarchive, matching the inverted flag that
                        // setConversationArchived sends.
                        if (conversation.me.archived) R.string.chat_unarchive else R.string.chat_archive
                    } else {
                        if (conversation.me.muted) R.string.chat_unmute else R.string.chat_mute
                    },
                ),
            color = C.ink,
            fontWeight = FontWeight.SemiBold,
            style = Txt.sm,
        )
    }
}
