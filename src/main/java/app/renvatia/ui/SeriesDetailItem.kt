/*
 * Draws one episode entry of a series detail list. The entry is a tappable row with a thumbnail, a
 * play overlay and a resume bar, then text labels and a menu button, with an optional synopsis
 * line below it. Tapping the row passes the episode to onPlay, and the trailing button passes the
 * same episode to onMenu. The caller must put a Movie at the given index, because the lookup casts
 * it.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.net.MusicApi

@Composable
private fun LazyItemScope.SeriesDetailItem(
    items: List<Any>,
    index: Int,
    series: MusicApi.Series,
    onPlay: (MusicApi.Movie) -> Unit,
    onMenu: (MusicApi.Movie) -> Unit,
) {
    // The unchecked cast throws ClassCastException if the list holds any other type at this index.
    val m = items[index] as MusicApi.Movie
    // A missing duration becomes 0, and the guard below then hides the progress bar.
    val dur = (m.durationMs ?: 0L)
    Row(
        Modifier.fillMaxWidth().clickable { onPlay(m) }.padding(S.md, S.xs)
            .testTag("episode-${m.id}"),
        horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.CenterVertically
    ) {
        // The 132dp width with a 16:9 ratio makes the thumbnail about 74dp tall.
        Box(
            Modifier.width(132.dp).aspectRatio(16f / 9f).clip(Radii.sm).background(C.hover),
            contentAlignment = Alignment.TopStart
        ) {
            // Without a backdrop, only the background fill and the play icon show.
            if (m.backdropUrl != null) {
                RemoteThumb(m.backdropUrl, Modifier.fillMaxSize())
            }
            Icon(
                Ink.play, null,
                modifier = Modifier.align(Alignment.Center).size(28.dp).clip(Radii.round)
                    .background(C.navy.copy(alpha = 0.45f)).padding(4.dp),
                tint = C.onBlue
            )
            // The bar width is the watched fraction. For example, resumeMs 30000 of 120000 gives
            // 0.25 of the thumbnail width. The value is clamped so a resume point past the end
            // fills the bar fully, and dur > 0 rules out dividing by zero.
            if (m.resumeMs > 0 && dur > 0) Box(
                Modifier.align(Alignment.BottomStart).fillMaxWidth(
                    (m.resumeMs.toFloat() / dur).coerceIn(0f, 1f)
                ).height(3.dp).background(C.yellow)
            )
        }
        // Weight gives the text column all the space left between the thumbnail and the menu
        // button.
        Column(Modifier.weight(1f)) {
            Text(episodeLabel(m), color = C.ink, style = Txt.sm, fontWeight = FontWeight.SemiBold, maxLines = 1)
            m.tagline?.let {
                Text(it, style = Txt.sm, color = C.ink, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
            m.durationMs?.let {
                Text(clockOf(it), color = C.muted, style = Txt.xs)
            }
        }
        HeaderIconBtn(Ink.more, { onMenu(m) })
    }
    // The synopsis is skipped when it is blank or identical to the series overview, so the series
    // text is not repeated under every episode.
    m.synopsis?.takeIf { it.isNotBlank() && it != series.overview }?.let {
        Text(
            it,
            Modifier.padding(start = S.md, end = S.md, bottom = S.xs),
            style = Txt.xs,
            color = C.textMid,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis
        )
    }
}
