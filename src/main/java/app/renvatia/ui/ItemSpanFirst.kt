package app.renvatia.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Maps a grid index to the span computed for the item at that index. */
class ItemSpanFirst(private val span: (LazyGridItemSpanScope, Any) -> GridItemSpan,

                    private val items: List<Any>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Looks up items[p2] on each call, so items must match the list the grid renders; an
     * out-of-range index throws.
     */
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan = span(p1, items[p2])
}
