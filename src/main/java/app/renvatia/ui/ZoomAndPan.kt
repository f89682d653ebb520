/*
 * Handles one gesture, from the first touch until every pointer lifts, by updating the caller's
 * scale and offset states. Each event's pinch multiplies the scale, kept within 1 to 5. Pan is
 * added only while the image is zoomed in, and near scale 1 the offset snaps back to zero. A
 * one-finger drag at normal size is left unconsumed for other handlers.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

// Pinch-zoom with pan for the zoomable story image. While two pointers are down or the
// image is zoomed in, the moved pointer changes are consumed.
suspend fun AwaitPointerEventScope.zoomAndPan(
    scale: MutableState<Float>,
    offset: MutableState<Offset>
) {
    // Passing false lets the gesture start even if another handler already consumed the down.
    awaitFirstDown(requireUnconsumed = false)
    while (true) {
        val event = awaitPointerEvent()
        val zoomChange = event.calculateZoom()
        val panChange = event.calculatePan()
        val pressed = event.changes.filter { it.pressed }
        // The 1.01 margin keeps float drift just above 1 from counting as zoomed.
        if (pressed.size >= 2 || scale.value > 1.01f) {
            // For example, scale 4.5 with a zoom change of 1.2 gives 5.4, which is clamped to 5.
            val newScale = (scale.value * zoomChange).coerceIn(1f, 5f)
            scale.value = newScale
            offset.value = if (scale.value <= 1.01f) Offset.Zero else offset.value + panChange
            event.changes.forEach { if (it.position != it.previousPosition) it.consume() }
        }
        // The loop exits once no pointer is pressed, which ends the gesture.
        if (event.changes.isEmpty() || event.changes.none { it.pressed }) break
    }
}
