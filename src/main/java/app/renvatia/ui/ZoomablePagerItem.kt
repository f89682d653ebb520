/*
 * Shows one pager page as a zoomable picture from the selection's entries, passing whether it is
 * the current page. Zoom changes reach the shared flag only from that current page, and the second
 * callback clears keyboard focus.
 */
package app.renvatia.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

// Page content for the entry viewer's pager: shows one entry's picture and
// reports zoom changes only for the page that is currently shown.
class ZoomablePagerItem(
    private val selection: HomeViewerSelection,
    private val pager: PagerState,
    private val focus: FocusManager,
    private val zoomed: MutableState<Boolean>,
) {
    // Compose pagers provide the indexed page scope.
    @Composable
    operator fun invoke(pagerScope: PagerScope, pageIndex: Int) {
        val entry = selection.entries[pageIndex]
        // The media URL is used when present; otherwise the thumbnail URL, which must then be
        // non-null or the call throws.
        ZoomablePicture(
            entry.mediaUrl ?: entry.thumbUrl!!,
            entry.body,
            pager.currentPage == pageIndex,
            {
                if (pager.currentPage == pageIndex) {
                    zoomed.value = it
                }
            },
            { focus.clearFocus() },
        )
    }
}
