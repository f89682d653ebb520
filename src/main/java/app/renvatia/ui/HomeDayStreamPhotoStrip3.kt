/*
 * Lays out one row of photo thumbnails inside the width measured by the enclosing
 * BoxWithConstraints. The count of tiles comes from the requested thumb size, and the tile size
 * from splitting the width evenly. Entries whose own or shared kind is "short" get a play marker.
 * When entries are cut, the last tile is dimmed with a hidden-count badge and opens the full list
 * instead of its entry.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.renvatia.net.HomeApi

/** One equal-width thumbnail row: as many thumbnails as fit the measured width (1 to 8), each sized from width / count and capped at 64dp; the last tile shows the overflow count when media was cut. */
@Composable
internal fun BoxWithConstraintsScope.HomeDayStreamPhotoStrip3(media: List<HomeApi.Entry>, thumb: Dp, overflowTag: String, onMore: () -> Unit, onOpen: (HomeApi.Entry) -> Unit) {
    val width = maxWidth.value
    val spacing = 4f
    // Counts how many thumb-sized tiles plus 4dp gaps fit, clamped to 1–8; e.g. width 360, thumb
    // 80 gives 364 / 84 = 4.33, so 4 tiles.
    val max = ((width + spacing) / (thumb.value + spacing)).toInt().coerceIn(1, 8)
    val shown = media.take(max)
    // Splits the width left after the gaps evenly, then caps it at 64dp; for 360 and 4 tiles that
    // is 348 / 4 = 87, so 64dp, leaving spare width at the row's end.
    val size = ((width - spacing * (max - 1)) / max).dp.coerceAtMost(64.dp)
    Row(Modifier, horizontalArrangement = Arrangement.spacedBy(spacing.dp), verticalAlignment = Alignment.Top) {
        shown.forEachIndexed { i, m ->
            val more = i == shown.lastIndex && media.size > shown.size
            // The overflow tile opens the full list; every other tile opens its own entry.
            val tapAction = { if (more) onMore() else onOpen(m) }
            Box(Modifier.size(size).clip(Radii.sm).testTag(if (more) overflowTag else "home-photo-${m.id}").clickable(onClick = tapAction), contentAlignment = Alignment.TopStart) {
                Thumb(m.thumbUrl, Modifier.fillMaxSize())
                if (m.kind == "short" || m.sharedKind == "short") Text("▶", Modifier.align(Alignment.TopEnd).padding(3.dp).background(C.navy.copy(.55f), Radii.sm).padding(horizontal = 3.dp, vertical = 0.dp), C.onBlue, style = Txt.xs)
                // The +1 counts the entry hidden under this overlay too; 10 entries with 4 shown
                // reads "7+".
                if (more) Box(Modifier.fillMaxSize().background(C.navy.copy(.55f), RectangleShape), contentAlignment = Alignment.Center) { Text("${media.size - shown.size + 1}+", color = C.onBlue, style = Txt.md, fontWeight = FontWeight.Bold) }
            }
        }
    }
}
