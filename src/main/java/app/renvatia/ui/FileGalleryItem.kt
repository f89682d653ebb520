/*
 * Composes one file tile for a grid index: a clickable preview box sized to the file's clamped
 * aspect ratio, above a caption row. Long-pressing the preview or pressing the more button stores
 * the file in menu. A tap goes to a remembered FileTileClick built from the file, the shown list
 * and the shared state holders. The caller owns every MutableState here; this class only reads
 * busy and writes menu directly.
 */
package app.renvatia.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.net.AdultApi
import kotlin.ranges.coerceIn

class FileGalleryItem(
    private val items: List<Any?>,
    private val shown: List<Any?>,
    private val menu: MutableState<Any?>,
    private val privateSide: MutableState<Any?>,
    private val inspectedId: MutableState<Any?>,
    private val video: MutableState<Any?>,
    private val images: MutableState<Any?>,
    private val busy: MutableState<Boolean>,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(itemScope: LazyStaggeredGridItemScope, index: Int) {
        // Throws ClassCastException if the item is not a File.
        val f = items[index] as AdultApi.File
        val w = f.width
        val h = f.height
        // Tile keeps the file's aspect ratio, limited to between 1:2 and 2:1.
        val ratio = if (w != null && h != null && w > 0 && h > 0) {
            (w.toFloat() / h.toFloat()).coerceIn(0.5f, 2f)
        } else {
            // For example, 4000x1000 gives 4.0, clamped to 2.0, while 1080x1920 gives 0.5625,
            // which is kept. A null or non-positive side lands here at 1.0, so no division by zero
            // can happen.
            1f
        }
        // Clip comes before background and border so both follow the rounded corners.
        Column(
            modifier = Modifier
                .clip(Radii.md)
                .background(C.surface)
                .border(1.dp, C.border, Radii.md),
            verticalArrangement = Arrangement.Top,
        ) {
            // Height comes from the width divided by ratio; a ratio of 2 makes the preview half as
            // tall as it is wide.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratio)
                    .background(C.hover)
                    .combinedClickable(
                        onLongClick = { menu.value = f },
                        onClick = remember(f, shown) {
                            // Rebuilt only when the file or the shown list changes; the other
                            // arguments are state holders whose identity stays fixed.
                            FileTileClick(f, privateSide, inspectedId, shown, menu, video, images)
                        },
                    ),
            ) {
                // Only files that are neither trashed nor hidden get a thumbnail; the rest show a
                // centred delete icon.
                if (f.trashedAt == null && !f.hidden) {
                    PrivateThumb(
                        f,
                        Modifier.fillMaxSize(),
                    )
                } else {
                    Icon(
                        imageVector = Ink.delete,
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(S.xl),
                        tint = C.muted,
                    )
                }
                // The badge appears only when kind is exactly the string "video".
                if (f.kind == "video") {
                    Icon(
                        imageVector = Ink.play,
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(S.sm)
                            .clip(Radii.sm)
                            .background(C.navy.copy(alpha = 0.7f))
                            .padding(S.xs),
                        tint = C.onBlue,
                    )
                }
                // Box draws children in order, so the star sits on top of the thumbnail.
                if (f.favorite) {
                    Icon(
                        imageVector = Ink.star,
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(S.sm)
                            .size(S.lg),
                        tint = C.yellow,
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = S.sm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight gives the text all width left over after the button, so long titles are
                // cut off with an ellipsis instead of pushing the button out.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = f.title,
                        style = Txt.sm,
                        color = C.ink,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // Shows the sender as "@handle" when fromHandle is set; otherwise shows the
                    // size formatted by vaultSize.
                    Text(
                        text = if (f.fromHandle != null) "@" + f.fromHandle else vaultSize(f.size),
                        style = Txt.xs,
                        color = C.muted,
                        maxLines = 1,
                    )
                }
                // Disabled while busy, but the long press above still sets menu regardless of
                // busy.
                IconButton(
                    onClick = { menu.value = f },
                    enabled = !busy.value,
                ) {
                    Icon(Ink.more, contentDescription = null)
                }
            }
        }
    }
}
