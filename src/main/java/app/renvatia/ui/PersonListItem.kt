/*
 * Draws one tile in a lazy row of people, chosen by index from the list. The tile shows the
 * person's avatar, always marked online, and the first word of their name on a single line.
 * Tapping the tile calls chatListPersonClick, which passes the conversation id to onOpen when
 * there is one.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.renvatia.net.ChatApi

/**
 * Lazy list item for a single person tile: avatar and first name, opening the
 * person on tap.
 */
private class PersonListItem(
    private val items: List<ChatApi.Person>,
    private val onOpen: (String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        val p = items[i]
        // The click lambda is keyed on the person and onOpen, so it stays the same object across
        // recompositions until either one changes.
        val personClick = remember(p, onOpen) { { chatListPersonClick(p, onOpen) } }
        Column(
            Modifier.width(52.dp).clickable(onClick = personClick),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ChatAvatar(p.avatarUrl, p.name, size = 44.dp, online = true)
            // substringBefore(' ') returns the whole name when it has no space, so "Ana Ruiz"
            // shows "Ana" and "Ana" stays "Ana".
            Text(p.name.substringBefore(' '), color = C.ink, overflow = TextOverflow.Ellipsis, maxLines = 1, style = Txt.xs)
        }
    }
}
