/*
 * Pointer-input block that turns a tap across a row of equal-width daily bars into a 1-based day
 * number.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DailyBarsTapCoroutine(
    private val days: Int,
    private val picked: MutableState<Int>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // For example, width 300 and 30 days give 10px bars, so a tap at x=125 picks day 13; taps
        // past either edge clamp to day 1 or 30.
        scope.detectTapGestures(onTap = { offset ->
            // Map the tap's x position to a 1-based day bar
            val barWidth = scope.size.width.toFloat() / days
            picked.value = (offset.x / barWidth).toInt().coerceIn(0, days - 1) + 1
        })
    }
}
