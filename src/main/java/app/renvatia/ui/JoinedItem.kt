/*
 * Draws the item at an index as a JoinedCard, and clicking it writes that item into the shared
 * opened state.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.renvatia.net.PassApi

class JoinedItem(
    private val items: List<Any>,
    private val opened: MutableState<PassApi.Joined?>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable override fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the item at this index is not a PassApi.Joined.
        val j = items[index] as PassApi.Joined
        // the click handler is rebuilt only when the item changes
        val onClick = remember(j) { { opened.value = j } }
        JoinedCard(j, onClick)
    }
}
