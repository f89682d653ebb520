/*
 * Draws one person tile for a lazy list from the item at the given index, in a 76 dp wide column.
 * The tile stacks a circular avatar, the name and an optional role. The avatar shows a remote
 * photo when photoUrl is set, and otherwise the name's first letter in upper case.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.net.MusicApi

private class PeopleItemContent(
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
// Every entry in items must be a MusicApi.Person, because any other value makes this cast throw.
val p = items[index] as MusicApi.Person

Column(
    Modifier.width(76.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // Circular avatar frame; falls back to a muted initial when there is
    // no photo.
    Box(
        Modifier
            .size(64.dp)
            .clip(Radii.round)
            .background(C.hover),
        contentAlignment = Alignment.Center,
    ) {
        if (p.photoUrl != null) {
            RemoteThumb(p.photoUrl, Modifier.fillMaxSize())
        } else {
            // Only the first character is shown, upper-cased, so a name beginning with "m" shows
            // "M".
            Text(
                p.name.take(1).uppercase(),
                style = Txt.h3,
                color = C.muted,
            )
        }
    }
    Text(
        p.name,
        Modifier.padding(top = 4.dp),
        style = Txt.xs,
        color = C.ink,
        fontWeight = FontWeight.SemiBold,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
    // The role line is left out when role is null, so tiles without a role are shorter.
    if (p.role != null) {
        Text(
            p.role,
            style = Txt.xs,
            color = C.muted,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
    }
}
