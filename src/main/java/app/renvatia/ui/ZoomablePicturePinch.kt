/*
 * Follows one gesture from the first down until every pointer lifts, multiplying zoom by the pinch
 * ratio and adding finger movement to pan, with both written into states the picture reads.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

private suspend fun AwaitPointerEventScope.zoomAndPan(zoom: MutableState<Float>, pan: MutableState<Offset>) {
    awaitFirstDown()
    do {
        val event = awaitPointerEvent()
        // Pinch with two fingers, or pan while already zoomed in.
        val zoomed = event.changes.count { it.pressed } >= 2 || zoom.value > 1.01f
        if (zoomed) {
            // Zoom stays between 1 and 5; for example, 4 times a 1.5 pinch ratio clamps to 5.
            zoom.value = (zoom.value * event.calculateZoom()).coerceIn(1f, 5f)
            // Back at fit, pan snaps to zero so the picture recentres.
            pan.value = if (zoom.value <= 1.01f) Offset.Zero else pan.value + event.calculatePan()
            // Only moved changes are consumed, and nothing is consumed while unzoomed with one
            // finger.
            event.changes.forEach { change ->
                if (change.position != change.previousPosition) change.consume()
            }
        }
    } while (event.changes.any { it.pressed })
}
