/*
 * Draws one square grid tile for a media item and toggles the item's id in a selection set owned
 * by the caller. Each tap replaces the set with a new one instead of changing it in place, so
 * every tile that reads the state recomposes. A selected tile gets a blue ring and a check badge,
 * and a video tile gets a play icon in its bottom-left corner.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import app.renvatia.media.MediaOriginal

/**
 * The index must lie within items, or items[index] throws.
 */
@Composable
internal fun GalleryPickerItem(
    scope: LazyGridItemScope,
    index: Int,
    items: List<MediaOriginal.Item>,
    selected: MutableState<Set<Long>>,
) {
    val item = items[index]
    // The click lambda captures this value, so each toggle relies on a recomposition after the
    // previous write.
    val isSelected = item.id in selected.value
    // Square tile clipped to Radii.sm with a hover tint behind. The selection
    // state draws a 3dp blue ring around the tile.
    val selectedBorderModifier = if (isSelected) {
        Modifier.then(Modifier.border(width = 3.dp, color = C.blue, shape = Radii.sm))
    } else {
        Modifier
    }
    // Clipping before background and clickable keeps both the tint and the press feedback inside
    // the rounded corners.
    Box(modifier = Modifier
        .aspectRatio(1f)
        .clip(Radii.sm)
        .background(C.hover)
        .then(selectedBorderModifier)
        .clickable {
            // Toggle this item's id in the selection set.
            selected.value = if (isSelected) selected.value - item.id else selected.value + item.id
        }) {
        // The thumbnail is drawn first, so the icons after it sit on top.
        Thumbnail(item, Modifier.fillMaxSize())
        if (item.isVideo()) {
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = null,
                tint = C.onBlue,
                modifier = Modifier.align(Alignment.BottomStart).padding(S.xs).size(18.dp)
            )
        }
        // Check badge anchored top-right, 14dp glyph on a filled blue 22dp
        // circle.
        if (isSelected) {
            // Appears only while selected, so it shows and hides together with the ring.
            Box(modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(S.xs)
                .size(22.dp)
                .background(C.blue, CircleShape), contentAlignment = Alignment.Center) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    tint = C.onBlue,
                    modifier = Modifier.size(14.dp)
                )
            }
        }
    }
}
