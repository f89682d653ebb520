/*
 * Draws one tappable share-picker row for the conversation at index i of items: an avatar plus a
 * one-line label, both worked out for the viewer me. A tap passes text, the conversation, uris,
 * ctx and onSent to sendSharePicker, so the row keeps no state of its own.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.net.ChatApi

/**
 * One conversation row in the share picker list. Tapping it sends [text] and
 * [uris] to that conversation.
 */
@Composable
internal fun ChatSharePickerItem(
    items: List<ChatApi.Conversation>,
    text: String,
    uris: List<Uri>,
    ctx: Context,
    onSent: () -> Unit,
    me: String,
    scope: LazyItemScope,
    i: Int,
) {
    // i must be a valid index into items, because List.get throws for any value outside 0 until
    // size.
    val c = items[i]
    Row(Modifier.fillMaxWidth().clickable { sendSharePicker(text, c, uris, ctx, onSent) }.padding(horizontal = S.lg, vertical = S.sm), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Fall back to the first other member's avatar when the conversation has none.
        val av = c.avatarUrl ?: c.others(me).firstOrNull()?.person?.avatarUrl
        ChatAvatar(av, c.label(me), 44.dp)
        Spacer(Modifier.width(S.md))
        // weight(1f) gives the label the rest of the row after the avatar and spacer, and maxLines
        // = 1 with an ellipsis stops long labels from wrapping.
        Text(c.label(me), Modifier.weight(1f), color = C.ink, overflow = TextOverflow.Ellipsis, maxLines = 1, style = Txt.body)
    }
}
