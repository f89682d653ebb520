/*
 * Composes one grant tile for a grid index. It casts items[index] to AdultApi.Grant and passes it
 * to PendingOffer along with the current busy flag and a GrantOfferAction. That action shares the
 * caller's coroutine scope, context and the busy, error, vault and loadedAt state holders.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.AdultApi
import kotlinx.coroutines.CoroutineScope

class GrantGalleryItem(
    private val items: List<Any?>,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<Any?>,
    private val vault: MutableState<Any?>,
    private val loadedAt: MutableLongState,
) {
    @Composable
    operator fun invoke(itemScope: LazyStaggeredGridItemScope, index: Int) {
        // Throws ClassCastException if the item at this index is not a Grant.
        val grant = items[index] as AdultApi.Grant
        // Reading busy.value here recomposes the tile whenever busy changes.
        PendingOffer(
            grant,
            busy.value,
            remember(scope, ctx, grant) {
                // Rebuilt only when scope, ctx or grant change. The state holders are passed as
                // objects rather than their current values, so they need no key.
                GrantOfferAction(ctx, grant, scope, busy, error, vault, loadedAt)
            },
        )
    }
}
