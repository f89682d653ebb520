/*
 * Moves a chat head with the finger and decides where it lands on release. Each drag step adds the
 * pan to pos, and dragging is true only between start and end or cancel. On release, a head
 * dropped within 1.4 head sizes of target dismisses every listed conversation; otherwise it snaps
 * to a side edge.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.max

import app.renvatia.net.ChatApi

private suspend fun PointerInputScope.dragChatHead(
    dragging: MutableState<Boolean>,
    target: Offset,
    headPx: Float,
    heads: List<ChatApi.Conversation>,
    w: Float,
    h: Float,
    pos: MutableState<Offset>,
    dismissed: SnapshotStateMap<String, Long>,
) {
    // Both end and cancel clear dragging, so an interrupted gesture never leaves it set.
    detectDragGestures(
        onDragStart = { dragging.value = true },
        onDrag = { change, pan ->
            change.consume()
            pos.value =
                pos.value + pan
        },
        onDragEnd = {
            dragging.value = false
            val d =
                (pos.value - target).getDistance()
            // Dropped near the target: dismiss every head up to its last message.
            if (d < headPx * 1.4f) {
                heads.forEach {
                    // Conversations with no last message are stored as 0; a repeated id keeps the
                    // later value.
                    dismissed[it.id] = it.lastMessage?.seq ?: 0
                }
            } else {
                // Otherwise snap to the nearer side edge and keep the head within vertical bounds.
                val cx =
                    pos.value.x + headPx / 2f
                // Example: w=1080, headPx=100, x=400 gives cx=450 < 540, so x=16; y is clamped to
                // 80..h−300, or pinned to 80 when h−300 < 80.
                pos.value =
                    Offset(
                        if (cx < w / 2f) {
                            16f
                        } else {
                            w - headPx - 16f
                        },
                        pos.value.y
                            .coerceIn(80f, max(80f, h - headPx * 3)),
                    )
            }
        },
        onDragCancel = {
            dragging.value = false
        },
    )
}
