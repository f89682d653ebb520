/*
 * Renders as RowScope content, so callers place it in a Row; callbacks and account data come
 * through the constructor, while the unread count and add-friend flag live in shared TabRequests
 * state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.kit.Avatar
import app.renvatia.ui.kit.CountBadge
import app.renvatia.ui.kit.coachTarget

/** Home title-bar actions: add friend, navigator, chat (with unread badge),
 *  then the account avatar. */
class HomeHeaderActions(
    private val onOpenChat: () -> Unit, private val onOpenNavigator: () -> Unit,
    private val account: RenvaTiaAuth.Account?, private val pending: Int,
    private val ctx: Context, private val onOpenSettings: () -> Unit,
) {
    @Composable
    fun RowScope.Content() {
        // Opens chat with the add-friend request raised.
        val add: () -> Unit = remember(onOpenChat) { { TabRequests.chatAddFriend.value = true; onOpenChat() } }
        // The add wrapper is remembered against onOpenChat, so it is rebuilt only when that
        // callback changes.
        HeaderIconBtn(Ph.userPlus, add, contentDescription = stringResource(R.string.friends_title))
        HeaderIconBtn(Ink.route, onOpenNavigator)
        Box(Modifier.coachTarget("chat"), contentAlignment = Alignment.TopStart) {
            HeaderIconBtn(Ink.chat, onOpenChat)
            // Reading chatUnread here recomposes this block when the count changes, and the 6dp
            // offsets push the badge right and up past the icon's corner.
            CountBadge(
                TabRequests.chatUnread.intValue,
                Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 6.dp, y = (-6).dp),
            )
        }
        // Shows the first character of the account label uppercased, e.g. "dana" gives "D"; a null
        // account or label gives "?", and an empty label gives an empty string.
        Box(Modifier.coachTarget("avatar"), contentAlignment = Alignment.TopStart) {
            Avatar(
                account?.label?.take(1)?.uppercase() ?: "?", pending, RenvaTiaAuth.avatarUrl(ctx),
                onOpenSettings,
            )
        }
    }
}
