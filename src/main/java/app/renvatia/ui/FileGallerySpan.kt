/*
 * Turns a grid index into a span by applying the span function to items[index]; out-of-range
 * indexes throw.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

class FileGallerySpan(
    private val span: (Any?) -> StaggeredGridItemSpan,
    private val items: List<Any?>,
) : (Int) -> StaggeredGridItemSpan {
    override fun invoke(index: Int): StaggeredGridItemSpan {
        return span(items[index])
    }
}
