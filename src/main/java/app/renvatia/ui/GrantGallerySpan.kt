/*
 * Maps a grid index to a span by passing items[index] to the span function.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

class GrantGallerySpan(
    private val span: (Any?) -> StaggeredGridItemSpan,
    private val items: List<Any?>,
) : (Int) -> StaggeredGridItemSpan {
    override fun invoke(index: Int): StaggeredGridItemSpan = span(items[index])
}
