/*
 * Renders one conversation's avatar: the notifications conversation shows a theme-dependent app
 * icon with the notice-center label, while every other conversation delegates to ChatAvatar with a
 * URL and label resolved against myId.
 */
package app.renvatia.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import app.renvatia.core.design.R
import app.renvatia.net.ChatApi

/**
 * Avatar chip for a conversation row.
 *
 * The "notifications" conversation gets the *app's own icon* instead of a
 * person's avatar, so the row reads as a system item rather than a person.
 */
@Composable
fun ChatRoomAvatar(
    c: ChatApi.Conversation,
    myId: String?,
    size: Dp,
    compact: Boolean = false,
) {
    if (c.kind == "notifications") {
        val resId = if (C.style.terminal) {
            R.drawable.chat_app_icon_terminal
        } else {
            R.drawable.chat_app_icon_game
        }
        // The icon is clipped to Radii.md and sized like ChatAvatar, but compact has no effect on
        // this branch.
        Image(
            painter = painterResource(resId),
            contentDescription = stringResource(R.string.chat_noticeCenter),
            modifier = Modifier.size(size).clip(Radii.md),
        )
    } else {
        // Prefers the conversation's own avatar URL and falls back to the first other
        // participant's person; with no other participant or no person, ChatAvatar receives null.
        val avatarUrl = c.avatarUrl
            ?: c.others(myId).firstOrNull()?.person?.avatarUrl
        ChatAvatar(
            avatarUrl = avatarUrl,
            label = c.label(myId),
            size = size,
            compact = compact,
        )
    }
}
