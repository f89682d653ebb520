package app.renvatia.ui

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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

// Band heading: the profile mark, a single-line title with an optional subtitle,
// and optional trailing content, laid out in one row.
@Composable
fun BandHeading(
    mark: String,
    title: String,
    subtitle: String?,
    content: @Composable (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = S.md, vertical = S.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(S.sm)
    ) {
        // For mark "gold" this loads ".../profile-mark-gold.png", scaled to fit the 28dp box.
        RemoteThumb(
            url = "https://brand.example/graphics/profile-mark-" + mark + ".png",
            modifier = Modifier.size(28.dp),
            contentScale = ContentScale.Fit
        )
        // Weight gives the text column whatever width is left after the 28dp mark and the trailing
        // content, so long text shrinks instead of pushing content off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = Txt.h3, color = C.ink, maxLines = 1)
            // A null subtitle adds no line, so the title centers alone.
            subtitle?.let {
                Text(it, style = Txt.xs, color = C.muted, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        content?.invoke()
    }
}
