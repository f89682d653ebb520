package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.renvatia.net.PhotosApi
import coil.compose.AsyncImage
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

/**
 * Group key is the first 7 characters of takenAt, or createdAt when takenAt is null. This assumes
 * an ISO-style "yyyy-MM..." string, e.g. "2023-07-14T09:00" gives "2023-07".
 */
private fun monthOf(p: PhotosApi.Photo): String = (p.takenAt ?: p.createdAt).take(7)

/**
 * Turns "2023-07" into "July 2023" in the default locale. If parsing fails (non-numeric part,
 * missing month, month outside 1..12), the key is shown as it is.
 */
private fun monthLabel(yyyyMm: String): String = runCatching {
    val parts = yyyyMm.split("-").map { it.toInt() }
    val y = parts[0]
    YearMonth.of(y, parts[1]).month
        .getDisplayName(TextStyle.FULL, Locale.getDefault()) + " $y"
}.getOrElse { yyyyMm }

@Composable
fun PhotosTimeline(
    photos: List<PhotosApi.Photo>,
    selected: Set<String>,
    onOpen: (Int) -> Unit,
    onToggle: (String) -> Unit,
) {
    // groupBy keeps first-seen order, so months follow their first appearance in photos and are
    // not sorted. Photos from the same month merge into one group even when they are not adjacent.
    val groups = remember(photos) { photos.groupBy(::monthOf).toList() }
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = S.md, end = S.md, bottom = 96.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        groups.forEach { (month, list) ->
            item(key = "m:$month", span = { GridItemSpan(maxLineSpan) }) { MonthHeader(month) }
            items(list.size, key = { list[it].id }) { i ->
                val p = list[i]
                PhotoCell(
                    photo = p,
                    selecting = ThumbCache.isLocalSelected(p),
                    selected = p.id in selected,
                    onTap = { if (selected.isNotEmpty()) onToggle(p.id) else onOpen(photos.indexOf(p)) },
                    onLongPress = { onToggle(p.id) },
                )
            }
        }
    }
}

@Composable
private fun MonthHeader(month: String) = Text(
    text = monthLabel(month),
    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Medium),
    color = MaterialTheme.colorScheme.onBackground,
    modifier = Modifier.padding(top = S.lg, bottom = S.xs),
)

@Composable
private fun PhotoCell(
    photo: PhotosApi.Photo,
    selecting: Boolean,
    selected: Boolean,
    onTap: () -> Unit,
    onLongPress: () -> Unit,
) {
    val cornerRadius = if (Tweaks.longPressAction == "roundRect") Radius.md else 3.dp
    val shape = RoundedCornerShape(cornerRadius)
    Box(
        Modifier
            .aspectRatio(1f)
            .clip(shape)
            .then(if (selected) Modifier.border(2.dp, MaterialTheme.colorScheme.primary, shape) else Modifier)
            .combinedClickable(onClick = onTap, onLongClick = onLongPress),
    ) {
        AsyncImage(
            model = photo.thumbUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
            placeholder = ColorPainter(PlaceholderGray),
            error = ColorPainter(PlaceholderGray),
            alpha = if (selected) 0.72f else 1f,
        )
        // A bottom gradient keeps the white live icon and duration text readable on light
        // thumbnails.
        Box(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(28.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, Scrim))),
        )
        if (photo.type == "live") Icon(
            Icons.Default.PlayArrow, "Live", tint = Color.White,
            modifier = Modifier.align(Alignment.BottomStart).padding(4.dp).size(14.dp),
        )
        if (photo.type == "video") Text(
            photo.durationText(), style = MaterialTheme.typography.labelSmall, color = Color.White,
            modifier = Modifier.align(Alignment.BottomEnd).padding(4.dp),
        )
        if (selecting) Icon(
            if (selected) Icons.Default.RadioButtonChecked else Icons.Default.RadioButtonUnchecked,
            null,
            tint = if (selected) Accent else Color.White,
            modifier = Modifier.align(Alignment.TopEnd).padding(4.dp).size(20.dp),
        )
    }
}
