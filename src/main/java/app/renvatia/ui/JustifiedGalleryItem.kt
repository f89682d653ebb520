/*
 * Draws one entry of a justified gallery list, picked by index from a mixed rows list: a String
 * becomes a month heading and a Row becomes a horizontal strip of story thumbnails. Each tile's
 * width comes from the row height times its own factor, so every tile in a strip has the same
 * height. The selected set chosen at construction decides whether a tap toggles selection or opens
 * the story.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.renvatia.net.StoriesApi
import coil.compose.AsyncImage

// Item content for JustifiedGallery's lazy list: each index is either a month header
// (a String) or one justified row of thumbnails.
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
internal class JustifiedGalleryItem(
    private val rows: List<Any>,
    private val gap: Dp,
    private val selected: Set<String>,
    private val onToggle: (String) -> Unit,
    private val onOpen: (Int) -> Unit,
    private val stories: List<StoriesApi.Story>,
) {
    /**
     * Written as an extension on LazyItemScope so that a lazy list's item content block can call
     * it with the row index.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // An entry that is neither a String nor a Row matches no branch and draws nothing.
        when (val row = rows[index]) {
            is String -> Text(monthLabel(row), color = C.muted, style = Txt.label,
                              modifier = Modifier.padding(top = S.sm, bottom = S.xs))
            is Row -> androidx.compose.foundation.layout.Row(
                horizontalArrangement = Arrangement.spacedBy(gap),
                verticalAlignment = Alignment.Top) {
                // Each pair is a story and its width factor; with a row height of 120.dp and a
                // factor of 1.5, the tile is 180.dp wide.
                for ((s, f) in row.items) {
                    // Membership in the selected set drives both the blue border and the corner
                    // dot drawn further down.
                    val isSel = s.id in selected
                    // onOpen receives the story's position in the full stories list, found with
                    // indexOf; a story that is not in that list gives -1.
                    Box(
                        Modifier.width(row.height * f).height(row.height)
                            .clip(Radii.sm).background(C.raise)
                            .then(if (isSel) Modifier.border(3.dp, C.blue, Radii.sm) else Modifier)
                            // Long-press selects; tap toggles while a selection is active,
                            // otherwise opens the story.
                            .combinedClickable(
                                onLongClick = { onToggle(s.id) },
                                onClick = {
                                    if (selected.isNotEmpty()) onToggle(s.id)
                                    else onOpen(stories.indexOf(s))
                                }),
                        contentAlignment = Alignment.TopStart) {
                        // When thumbUrl is null no image is drawn, so only the raised background
                        // shows.
                        s.thumbUrl?.let { AsyncImage(it, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
                        // mediaType and visibility are checked with exact string equality.
                        if (s.mediaType == "video") {
                            Text("▶", modifier = Modifier.align(Alignment.Center)
                                .background(C.navy.copy(alpha = 0.45f), Radii.pill)
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                                color = C.onBlue, style = Txt.xs)
                        }
                        if (s.visibility == "public") {
                            Box(Modifier.align(Alignment.TopEnd).padding(4.dp).size(8.dp)
                                .clip(Radii.pill).background(C.blue))
                        }
                        // A non-null latitude alone adds the pin; longitude is not checked.
                        if (s.lat != null) Text("📍", modifier = Modifier.align(Alignment.BottomStart).padding(2.dp), style = Txt.xs)
                        // Drawn last, so the selection dot sits above the thumbnail and the other
                        // overlays.
                        if (isSel) Box(Modifier.align(Alignment.TopStart).padding(4.dp)
                            .size(18.dp).background(C.blue, CircleShape))
                    }
                }
            }
        }
    }
}
