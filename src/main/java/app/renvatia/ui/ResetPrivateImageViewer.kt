/*
 * Restores zoom to 1 and pan to zero for page i only when the pager's current page is another
 * page, leaving the visible page's view untouched.
 */
package app.renvatia.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private suspend fun resetPrivateImageViewer(
    pager: PagerState,
    i: Int,
    zoom: MutableFloatState,
    pan: MutableState<Offset>,
) {
    if (pager.currentPage != i) {
        zoom.floatValue = 1f
        pan.value = Offset.Zero
    }
}
