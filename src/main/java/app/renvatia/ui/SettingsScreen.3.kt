package app.renvatia.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Null content description keeps the image out of accessibility services, so the title text alone
 * describes the card.
 */
@Composable
private fun Mark(resId: Int) {
    // Small fixed-size image used as a card's mark.
    Image(painterResource(resId), null, Modifier.size(26.dp))
}

/** A card heading row with mark + title (+ optional muted subtitle). */
@Composable
fun CardTitle(iconRes: Int, title: String, subtitle: String? = null) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = S.md, vertical = S.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(S.sm)
    ) {
        // Row centring keeps the mark centred against the title column, with or without a
        // subtitle.
        Mark(iconRes)
        Column {
            Text(title, style = Txt.h3, color = C.ink)
            // Only null drops the subtitle; an empty string still adds an empty Text.
            if (subtitle != null) Text(subtitle, style = Txt.xs, color = C.muted)
        }
    }
}
