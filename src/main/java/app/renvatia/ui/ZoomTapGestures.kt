/*
 * Handles taps for a zoomable view: a single tap calls onTap, and a double tap toggles scaleState
 * and offsetState between the reset state and 2.5x zoom.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState

suspend fun androidx.compose.ui.input.pointer.PointerInputScope.zoomTapGestures(
    scaleState: MutableState<Float>,
    offsetState: MutableState<androidx.compose.ui.geometry.Offset>,
    onTap: () -> Unit
) {
    detectTapGestures(
        // Double tap resets a zoomed image, otherwise zooms in towards the tapped point.
        onDoubleTap = { tap ->
            if (scaleState.value > 1.01f) {
                scaleState.value = 1f
                offsetState.value = androidx.compose.ui.geometry.Offset.Zero
            } else {
                scaleState.value = 2.5f
                val size = this.size
                val centre = androidx.compose.ui.geometry.Offset(
                    size.width / 2f,
                    size.height / 2f
                )
                // The offset is 1.5 times the tap's distance from the centre, so on a 1000x800
                // area a tap at (200,100) gives (450,450).
                offsetState.value = (centre - tap) * 1.5f
            }
        },
        onTap = { onTap() }
    )
}
