/*
 * Adapts a span function that takes scope, index and item into the two-argument span signature a
 * lazy grid expects, looking up the item by index.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import app.renvatia.media.MediaOriginal

internal class GalleryGridSpanLambda(
    private val items: List<MediaOriginal.Item>,
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan = span(scope, i, items[i])
}
