/*
 * Renders one lazy-list row for the item at a given index, as a composable lambda with a
 * LazyItemScope receiver. The leading slot shows a music note icon for Songs. For other categories
 * it shows a fixed-size clipped box that loads a remote thumbnail unless adult is set. The meta
 * line joins artist, year and formatted duration, and a remove glyph appears only when onRemove is
 * supplied.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.renvatia.net.PassApi
import app.renvatia.ui.kit.ListRow

/**
 * Holds the item list and options shared by every row, so one instance can serve all indices.
 */
private class CategoryListItemContent(
    private val items: List<PassApi.Item>,
    private val onRemove: ((PassApi.Item) -> Unit)?,
    private val cat: PassCat,
    private val adult: Boolean,
) : @Composable (LazyItemScope.(Int) -> Unit) {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Index must lie within items, since list indexing throws otherwise; the scope receiver is
        // unused and the row depends only on index.
        val it = items[index]
        // Meta drops null fields before joining, so a year of 2001 with no artist or duration
        // gives "2001", and an empty join is blank and becomes null.
        ListRow(
            title = it.title,
            leading = {
                if (cat == PassCat.Songs) {
                    Icon(
                        Ink.musicNote,
                        null,
                        Modifier.size(22.dp),
                        tint = C.iconTone,
                    )
                } else {
                    // Thumbnail on a placeholder box; none is loaded for adult items.
                    Box(
                        Modifier
                            .size(width = 34.dp, height = 48.dp)
                            .clip(Radii.sm)
                            .background(C.hover),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        if (!adult) {
                            RemoteThumb(
                                PassApi.thumbUrl(it.fileId),
                                Modifier.fillMaxSize(),
                            )
                        }
                    }
                }
            },
            meta = listOfNotNull(it.artist, it.year?.toString(), it.durationMs?.let { ms -> clock(ms) })
                .joinToString(" · ")
                .ifBlank { null },
            trailing = onRemove?.let { remove ->
                {
                    // The click passes the item captured from items[index] to onRemove, so the row
                    // removes exactly its own entry.
                    Text(
                        "✕",
                        color = C.redText,
                        style = Txt.sm,
                        modifier = Modifier.clickable { remove(it) }.padding(S.xs),
                    )
                }
            },
        )
    }
}
