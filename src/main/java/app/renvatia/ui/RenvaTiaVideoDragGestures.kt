/*
 * Turns drags on the video surface into a seek, a brightness change or a volume change, fixed once
 * per drag. onDragStart resets the accumulators and records the start position and x. onDrag sums
 * the movement, picks a direction, then applies it and writes the indicator text. A locked player
 * ignores drags without consuming them.
 */
package app.renvatia.ui

import android.app.Activity
import android.media.AudioManager
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.renvatia.player.VideoController
import app.renvatia.player.videoTime
import kotlin.math.abs

internal suspend fun renvaTiaVideoDragGestures(
    scope: PointerInputScope,
    controller: VideoController?,
    activity: Activity?,
    audio: AudioManager,
    position: MutableLongState,
    locked: MutableState<Boolean>,
    seekable: MutableState<Boolean>,
    duration: MutableLongState,
    indicator: MutableState<String>,
) {
    // 0 = undecided, 1 = horizontal seek, 2 = vertical brightness/volume
    var direction = 0
    // Running horizontal and vertical totals since drag start; vertical is also reset after each
    // volume step.
    var amount = 0f
    var vertical = 0f
    // Seeks are computed from this snapshot, not from position, which can change during the drag.
    var startPosition = 0L
    var startX = 0f
    scope.detectDragGestures(
        onDragStart = { offset ->
            direction = 0; amount = 0f; vertical = 0f; startPosition = position.longValue; startX = offset.x
        },
        onDrag = { change, drag ->
            if (locked.value) return@detectDragGestures
            change.consume()
            amount += drag.x
            vertical += drag.y
            if (direction == 0 && (abs(amount) + abs(vertical) > 20f)) {
                // The direction is chosen once total movement passes 20 px. For example, amount 15
                // and vertical 8 sum to 23, and 15 > 8, so the drag becomes a horizontal seek.
                direction = if (abs(amount) > abs(vertical)) 1 else 2
            }
            when (direction) {
                1 -> if (seekable.value) {
                    val width = scope.size.width.toFloat()
                    val maxDuration = duration.longValue.coerceAtLeast(0L)
                    // A full-width drag spans 120 seconds. For example, a half-width drag from
                    // 30000 ms targets 90000 ms, which is then clamped to the duration.
                    val target = (startPosition + (amount / width) * 120_000).toLong()
                        .coerceIn(0L, maxDuration)
                    controller?.seek(target)
                    indicator.value = target.videoTime()
                }
                // The side is chosen by where the drag started: the left half controls brightness
                // and the right half controls volume.
                2 -> if (startX < scope.size.width / 2 && activity != null) {
                    val attrs = activity.window.attributes
                    // A negative brightness means no override, so it is treated as 0.5. Dragging
                    // up raises it, and the result is clamped to 0.05..1.
                    attrs.screenBrightness = (((attrs.screenBrightness.takeIf { value -> value >= 0f }
                        ?: 0.5f) - drag.y / scope.size.height).coerceIn(0.05f, 1f))
                    // The modified attributes are assigned back to the window so that the change
                    // is applied.
                    activity.window.attributes = attrs
                    indicator.value = "☀ ${(attrs.screenBrightness * 100).toInt()}%"
                } else {
                    val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    val current = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
                    // One volume step is taken per height/max pixels. For example, a height of
                    // 1500 and a max of 15 give one step every 100 px. Upward movement is
                    // negative, so it raises the volume.
                    if (abs(vertical) > scope.size.height / max.coerceAtLeast(1)) {
                        audio.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            (current + if (vertical < 0) 1 else -1).coerceIn(0, max),
                            0,
                        )
                        // Resetting means the next step needs another full threshold of movement.
                        vertical = 0f
                    }
                    indicator.value = "♪ ${audio.getStreamVolume(AudioManager.STREAM_MUSIC)}/$max"
                }
            }
        },
    )
}
