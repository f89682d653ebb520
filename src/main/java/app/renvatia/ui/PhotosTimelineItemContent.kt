/*
 * Renders one square photo tile for each grid index, using the item list and selection set given
 * at construction. The grid calls invoke with an index. The item is cast to a photo, its id is
 * checked against the selection, and a Box stacks the thumbnail under optional overlay badges.
 * Clicks change no state here: they only call onOpen or onToggle, so the caller owns the
 * selection.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import app.renvatia.net.PhotosApi

// Cell content of the timeline grid's `items(...)`: one photo tile (tap / long-press
// toggles selection, play marker for video, star + location badges, selection ring).
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
internal class PhotosTimelineItemContent(
    private val items: List<*>,
    private val selected: Set<*>,
    private val onToggle: (Any?) -> Unit,
    private val onOpen: (Any?) -> Unit,
    private val photos: List<*>,
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        i: Int,
    ) {
        // Every element of items that the grid reaches must be a photo, because any other type
        // makes this cast throw.
        val p = items[i] as PhotosApi.Photo
        // Selection is tested by the photo's id, while both callbacks receive the whole photo
        // object.
        val isSel = selected.contains(p.id)
        // A tap opens the photo only while nothing is selected. Once one or more photos are
        // selected, a tap toggles instead, so a long press is what starts selecting. Clip comes
        // before background so the hover colour stays inside the rounded corners.
        Box(
            modifier =
                Modifier
                    .aspectRatio(1f)
                    .clip(Radii.sm)
                    .background(C.hover)
                    .then(if (isSel) Modifier.border(3.dp, C.blue, Radii.sm) else Modifier)
                    .combinedClickable(
                        onClick = { if (selected.isEmpty()) onOpen(p) else onToggle(p) },
                        onLongClick = { onToggle(p) },
                    ),
        ) {
            // The thumbnail is drawn first so that the badges declared after it stack on top.
            RemoteThumb(p.thumbUrl, Modifier.fillMaxSize())
            if (p.kind == "video") {
                // Play marker for videos, centered.
                Text(
                    "\u25b6",
                    modifier =
                        Modifier
                            .align(Alignment.Center)
                            .background(C.navy.copy(alpha = 0.45f), Radii.pill)
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                    style = Txt.xs,
                    color = C.onBlue,
                )
            }
            if (p.starred) {
                Text("\u2605", modifier = Modifier.align(Alignment.TopStart).padding(3.dp), style = Txt.xs, color = C.yellow)
            }
            // Only latitude is checked when deciding whether to show the location pin.
            if (p.lat != null) {
                Text("\ud83d\udccd", modifier = Modifier.align(Alignment.BottomStart).padding(2.dp), style = Txt.xs)
            }
            if (isSel) {
                Box(
                    Modifier.align(Alignment.TopEnd).padding(4.dp).size(18.dp)
                        .background(C.blue, CircleShape),
                )
            }
        }
    }
}
