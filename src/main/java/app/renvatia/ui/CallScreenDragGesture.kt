/*
 * Makes the call screen's preview draggable by adding each drag step to a shared offset state,
 * which callers own and can read or reset.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntOffset

/** Drag handler for the call screen's movable preview: each drag step
 *  is consumed and added to the stored offset. */
internal suspend fun PointerInputScope.callScreenDragGesture(
    localOffset: MutableState<IntOffset>
) {
    detectDragGestures { change, dragAmount ->
        change.consume()
        // toInt truncates each step, so movement of less than a pixel per event is lost rather
        // than carried over.
        localOffset.value = IntOffset(localOffset.value.x + dragAmount.x.toInt(),
            localOffset.value.y + dragAmount.y.toInt())
    }
}
