/*
 * Turns horizontal swipes into month navigation by adding each drag delta to shared state and
 * choosing a direction only when the finger lifts.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.detectMonthDrag(
    onPrev: () -> Unit,
    onNext: () -> Unit,
    drag: MutableFloatState,
) = detectHorizontalDragGestures(
    onHorizontalDrag = { change, amount ->
        change.consume()
        drag.floatValue += amount
    },
    onDragEnd = {
        when {
            // Totals above 120 px to the right call onPrev, and totals below -120 px to the left
            // call onNext. For example, +150 goes back and -80 does nothing; the sum is reset to
            // zero either way.
            drag.floatValue > 120f -> onPrev()
            drag.floatValue < -120f -> onNext()
        }
        drag.floatValue = 0f
    },
    onDragCancel = { drag.floatValue = 0f },
)
