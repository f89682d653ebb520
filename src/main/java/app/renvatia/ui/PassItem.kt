/*
 * Draws the item at an index as a MineCard, and clicking it writes that item into the shared
 * managing state.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.renvatia.net.PassApi

class PassItem(
    private val items: List<Any>,
    private val managing: MutableState<PassApi.Pass?>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable override fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the item at this index is not a PassApi.Pass.
        val p = items[index] as PassApi.Pass
        // the click handler is rebuilt only when the item changes
        val onClick = remember(p) { { managing.value = p } }
        MineCard(p, onClick)
    }
}
