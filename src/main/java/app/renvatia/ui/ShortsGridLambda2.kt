/*
 * Holds everything a grid needs and, when called with a LazyGridScope, passes each captured value
 * plus that scope to one body that builds the grid content.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState

// Grid content lambda; forwards the captured values together with the grid scope.
class ShortsGridLambda2(
    private val flag: Boolean,
    private val items: List<Any?>,
    private val otherItems: List<Any?>,
    private val value: Long,
    private val count: Int,
    private val otherCount: Int,
    private val onPair: Function2<Any?, Any?, Any?>,
    private val action: Function0<Any?>,
    private val state: MutableState<Any?>,
    private val selection: Set<Any?>,
    private val callback: Function1<Any?, Any?>
) : Function1<Any?, Any?> {
    /**
     * The argument order must match the body's parameter list; the same MutableState object is
     * handed on, so writes inside the body reach every other holder of it.
     */
    override fun invoke(p1: Any?): Any? = lambda_GpmKxddHoBEDPh91hF2Em5foPWM(
        flag,
        items,
        otherItems,
        value,
        count,
        otherCount,
        onPair,
        action,
        state,
        selection,
        callback,
        p1 as LazyGridScope
    )
}
