package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

// Log row: a thumbnail, a one-line title, a "time · meta" line and an optional remove button.
@Composable
private fun LogRow(time: String, title: String, meta: String, thumb: String, onRemove: (() -> Unit)? = null, onClick: (() -> Unit)? = null) {
    // Clickable precedes padding, so the padding is part of the tap area; without onClick the row
    // takes no clicks.
    Row(
        Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier).padding(vertical = S.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Thumb(thumb, Modifier.size(28.dp))
        Spacer(Modifier.width(S.sm))
        // Weight gives the column only the width left after the thumbnail and remove button, so a
        // long title ellipsizes instead of pushing the button off.
        Column(Modifier.weight(1f)) {
            Text(title, style = Txt.sm, color = C.ink, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text("$time · $meta", style = Txt.xs, color = C.muted)
        }
        if (onRemove != null) {
            // Padding after clickable widens the remove tap target.
            Text("×", Modifier.clickable(onClick = onRemove).padding(horizontal = S.sm), style = Txt.lg, color = C.muted)
        }
    }
}
