/*
 * Records the bar width, follows a horizontal drag as a 0..1 fraction in position, and seeks on
 * release.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer

/**
 * Horizontal drag moves the position; the player seeks there when the drag ends.
 */
suspend fun PointerInputScope.detectShortDrag(
    barWidth: MutableFloatState,
    active: Boolean,
    player: ExoPlayer,
    position: MutableFloatState
) {
    barWidth.floatValue = size.width.toFloat()
    // For example, x = 270 on a 1080 px bar gives 0.25, and with a 60000 ms duration the seek goes
    // to 15000 ms. Nothing seeks when active is false or the duration is not positive, which
    // includes an unknown duration.
    detectHorizontalDragGestures(
        onDragEnd = {
            if (!active || player.duration <= 0) return@detectHorizontalDragGestures
            player.seekTo((position.floatValue * player.duration).toLong())
        },
        onHorizontalDrag = { change, _ ->
            position.floatValue = (change.position.x / barWidth.floatValue).coerceIn(0f, 1f)
        }
    )
}
