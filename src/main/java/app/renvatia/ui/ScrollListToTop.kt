/*
 * Suspends until the list finishes animating its scroll to item index 0.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyListState

/** Animates a list back to the top. */
suspend fun scrollListToTop(listState: LazyListState) {
    listState.animateScrollToItem(0)
}
