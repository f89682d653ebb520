/*
 * Suspends until the list's scroll animation finishes, so it must be called from a coroutine.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyListState

// Scrolls to the given item, one further when the typing row is shown.
private suspend fun scrollToTypingEffect(
    listState: LazyListState,
    index: Int,
    typingNames: List<String>
) {
    // With index 3 and one typing name, the list scrolls to 4.
    listState.animateScrollToItem(index + if (typingNames.isNotEmpty()) 1 else 0)
}
