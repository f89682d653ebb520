/*
 * Adapts a span function that needs the item into the index-only span form a lazy grid takes.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.renvatia.media.MediaOriginal

internal class GalleryGridItemSpan(
    private val span: (LazyGridItemSpanScope, Int, MediaOriginal.Item) -> GridItemSpan,
    private val items: List<MediaOriginal.Item>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Looks the item up by index in the list captured at construction, so an index outside it
     * throws IndexOutOfBoundsException.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span.invoke(scope, index, items[index])
}
