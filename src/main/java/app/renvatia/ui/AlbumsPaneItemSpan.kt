/*
 * Turns a per-album span function into the index-based form a lazy grid uses.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.renvatia.net.PhotosApi

class AlbumsPaneItemSpan(
    private val span: (LazyGridItemSpanScope, PhotosApi.Album) -> GridItemSpan,
    private val items: List<PhotosApi.Album>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The index must lie within items, or get throws IndexOutOfBoundsException.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items.get(index))
}
