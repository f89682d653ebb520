/*
 * Adapts a per-item span function to the index-based form a lazy grid asks for. It passes the span
 * scope through unchanged along with items[index].
 */
package app.renvatia.travel.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class GridItemSpanLambda(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<*>
) : ((LazyGridItemSpanScope, Int) -> GridItemSpan) {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan = span(scope, items[index])
}
