/*
 * Draws one square photo cell whose thumbnail fills it, with small overlays for video, starred,
 * location and selected state. Tap and long press go through PhotoTapAction and PhotoToggleAction
 * to onOpen or onToggle. The photo shown comes from items, while the index passed to onOpen is
 * looked up in photos, so the two lists can differ.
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.renvatia.net.PhotosApi

/** One photo cell of the timeline grid, with video, star, location and selection marks. */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
internal fun PhotoGridItem(
    items: List<PhotosApi.Photo>,
    i: Int,
    selected: Set<String>,
    onToggle: (String?) -> Unit,
    onOpen: (Int) -> Unit,
    photos: List<PhotosApi.Photo>,
) {
    // i must be a valid index into items, or this throws.
    val p = items[i]
    // picking drives both the blue border and the corner dot below.
    val picking = p.id in selected
    // Remembered, so the click actions keep their identity across recompositions.
    val longPress = remember(onToggle, p) { PhotoToggleAction(onToggle, p) }
    // selected is a key because PhotoTapAction keeps the set it was built with; without it, a tap
    // after the selection empties would still toggle instead of opening.
    val tapAction =
        remember(selected, onToggle, p, onOpen, photos) {
            PhotoTapAction(selected, onToggle, p, onOpen, photos)
        }
    // Clipping before the background keeps the hover colour inside the Radii.sm corners; the
    // border is added only while picking.
    val cell =
        Modifier
            .aspectRatio(1f)
            .clip(Radii.sm)
            .background(C.hover)
            .then(if (picking) Modifier.border(3.dp, C.blue, Radii.sm) else Modifier)
    Box(
        modifier = cell.combinedClickable(onClick = tapAction, onLongClick = longPress),
        contentAlignment = Alignment.TopStart,
    ) {
        RemoteThumb(p.thumbUrl, Modifier.fillMaxSize())
        // Only the exact kind string "video" gets the play mark.
        if (p.kind == "video") {
            Text(
                "\u25B6",
                style = Txt.xs,
                color = C.onBlue,
                modifier =
                    Modifier
                        .align(Alignment.Center)
                        .background(C.navy.copy(alpha = 0.45f), Radii.pill)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
            )
        }
        if (p.starred) {
            Text(
                "\u2605",
                style = Txt.xs,
                color = C.yellow,
                modifier = Modifier.align(Alignment.TopStart).padding(3.dp),
            )
        }
        // Any non-null lat shows the place icon.
        if (p.lat != null) {
            MonoIcon(
                Mono.place,
                Modifier.align(Alignment.BottomStart).padding(2.dp),
                12.dp,
                C.onBlue,
            )
        }
        // Children draw in order, so this dot, added last, sits above the thumbnail and other
        // marks.
        if (picking) {
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .size(18.dp)
                    .background(C.blue, CircleShape),
            )
        }
    }
}
