/*
 * Draws a settings card header row: a small tinted icon, a title that takes the spare width, and a
 * short note at the far end.
 */
package app.renvatia.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
private fun CardTitle(@DrawableRes icon: Int, title: String, note: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = S.md, vertical = S.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        // The null content description marks the icon as decorative, so accessibility services
        // skip it.
        Icon(painterResource(icon), null, tint = C.blueText, modifier = Modifier.size(15.dp))
        // Weight 1f gives the title whatever width is left after the icon and note, which pins the
        // note to the right edge.
        Text(title, style = Txt.head, color = C.head, modifier = Modifier.weight(1f))
        Text(note, style = Txt.xs, color = C.muted)
    }
}
