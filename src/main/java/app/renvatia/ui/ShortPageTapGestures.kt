/*
 * Turns a tap into a seek: the tap's share of the width is stored in position and scaled by
 * duration, so x 270 of 1080 on 40000 ms seeks 10000.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer

private suspend fun PointerInputScope.shortPageTapGestures(
    active: Boolean,
    player: ExoPlayer,
    position: MutableFloatState
) {
    detectTapGestures(onTap = { point ->
        if (!active) return@detectTapGestures
        if (player.duration <= 0L) return@detectTapGestures
        // Tap position across the width selects the fraction of the clip to seek to
        position.floatValue = (point.x / size.width).coerceIn(0.0f, 1.0f)
        player.seekTo(
            (position.floatValue * player.duration).toLong()
        )
    })
}
