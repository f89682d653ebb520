/*
 * Maps the wish's string visibility onto a switch: checked means private, and any other stored
 * value shows as unchecked.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.renvatia.net.SharedCalendarApi

// Private/shared toggle of the wish form; only the creator may change it on an existing wish.
@Composable
private fun RowScope.SharedWishFormVisibilitySwitch(
    wish: SharedCalendarApi.Wish,
    change: (SharedCalendarApi.Wish) -> Unit,
    enabled: Boolean,
    me: String
) {
    Switch(
        checked = wish.visibility == "private",
        onCheckedChange = remember(change, wish) { { change(wish.copy(visibility = if (it) "private" else "shared")) } },
        enabled = enabled && (wish.version == 0 || wish.createdBy == me)
    )
}
