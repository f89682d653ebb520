/*
 * Wraps the entry viewer's Boolean callback as a (Boolean) -> Unit, binding the pager state, page
 * index and float state at construction.
 */
package app.renvatia.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

/** Boolean callback of the entry viewer, bound to its pager state, a
 *  page index and a state holder. */
internal class EntryViewerPagerCallback(
    private val pagerState: androidx.compose.foundation.pager.PagerState,
    private val page: Int,
    private val state: androidx.compose.runtime.MutableState<Float>,
) : (Boolean) -> Unit {
    override operator fun invoke(newPage: Boolean) {
        // Each call forwards the flag together with the three bound values to
        // EntryViewerPagerHandler.pageChanged.
        EntryViewerPagerHandler.pageChanged(pagerState, page, state, newPage)
    }
}
