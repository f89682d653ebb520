/*
 * Renders one shared-offer card for an inbox entry in a lazy list. When the card's callback fires,
 * its argument is ignored and a coroutine on scope runs the state updates.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SharedOfferItem(val items: List<HomeApi.Inbox>, val scope: CoroutineScope, val ctx: Context, val reload: MutableState<Int>, val error: MutableState<String?>) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, i: Int) {
        val item = items[i]
        SharedOfferCard(item) { _ ->
            scope.launch {
                error.value = null
                // Each increment yields a new value, so repeated actions still change reload.
                reload.value += 1
            }
        }
    }
}
