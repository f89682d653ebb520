/*
 * Lets a tap anywhere on the monthly chart select a month. invoke installs a tap detector on the
 * pointer scope, and handleTap turns a tap offset into a month through selectTappedMonth and
 * stores that month's key in the shared selection state.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.renvatia.net.LifeApi

internal class LifeMonthlyChartTapGesture(
    internal val months: List<LifeApi.Month>,
    internal val selectedKey: MutableState<Any>,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        val list = months
        val state = selectedKey
        // The tap callback is a ControlsSharedLambda built with kind 4 and the scope, month list
        // and state.
        scope.detectTapGestures(onTap = ControlsSharedLambda(4, scope, list, state, false))
    }

    companion object {
        fun handleTap(
            scope: PointerInputScope,
            list: List<LifeApi.Month>,
            state: MutableState<Any>,
            offset: Offset,
        ): Unit {
            return selectTappedMonth(scope, list, state, offset)
        }

        // Maps the tap's x position onto the month bar under it.
        private fun selectTappedMonth(
            scope: PointerInputScope,
            list: List<LifeApi.Month>,
            state: MutableState<Any>,
            offset: Offset,
        ): Unit {
            // Splits the width into list.size equal slots: width 1000 with 12 months and a tap at
            // x 430 gives 5.16, so index 5. A tap at x 1000 gives 12, clamped to 11. An empty list
            // makes coerceIn throw, since its range is 0 to -1.
            lifeMonthlyChartSelect(
                state,
                list[(offset.x / scope.size.width * list.size).toInt().coerceIn(0, list.lastIndex)].month
            )
            return Unit
        }
    }
}
