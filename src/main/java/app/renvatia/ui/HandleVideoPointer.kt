/*
 * Reports each pointer event to AdultIdle as activity.
 */
package app.renvatia.ui

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

import app.renvatia.net.AdultIdle

// Marks activity on every pointer event seen in the initial pass.
internal suspend fun PointerInputScope.handleVideoPointer() {
    awaitPointerEventScope {
        while (true) {
            // The Initial pass runs before children and this loop consumes nothing, so child
            // gestures still work; it ends only when cancelled.
            awaitPointerEvent(PointerEventPass.Initial)
            AdultIdle.INSTANCE.touch()
        }
    }
}
