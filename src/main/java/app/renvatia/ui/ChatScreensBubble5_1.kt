/*
 * Makes chat bubbles swipeable. invoke installs a horizontal drag detector whose three callbacks
 * call top-level helpers, all reading or writing the one offset state through ChatScreensKt
 * accessors.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs

/**
 * Horizontal swipe on a chat bubble.
 *
 * The drag offset is kept in [dragDelegate] and may only move to one side: left for
 * own messages ([mine]), right for the others, at most 1.4 × [limit]. Releasing past
 * [limit] calls [onSwipeReply]; releasing or cancelling always snaps the bubble back.
 */
internal class ChatScreensBubble5_1(
    private val limit: Float,
    private val onSwipeReply: () -> Unit,
    private val dragDelegate: MutableFloatState,
    private val mine: Boolean,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectHorizontalDragGestures(
            onDragEnd = fun() { swipeEnd(limit, onSwipeReply, dragDelegate) },
            onDragCancel = fun() { resetDrag(dragDelegate) },
            onHorizontalDrag = fun(change: PointerInputChange, delta: Float) {
                swipeDrag(mine, limit, dragDelegate, change, delta)
            },
        )
    }
}

/**
 * abs makes the check the same for both sides, and >= means an offset of exactly −100 with limit
 * 100 still triggers; the reply runs before the offset is zeroed.
 */
private fun swipeEnd(limit: Float, onSwipeReply: () -> Unit, dragDelegate: MutableFloatState) { if (abs(ChatScreensKt.`Bubble_hkzSW1g$lambda$350`(dragDelegate)) >= limit) onSwipeReply(); ChatScreensKt.`Bubble_hkzSW1g$lambda$351`(dragDelegate, 0f) }
internal fun resetDrag(dragDelegate: MutableFloatState) { ChatScreensKt.`Bubble_hkzSW1g$lambda$351`(dragDelegate, 0f) }
/**
 * The clamp depends on mine. With limit 100, an own bubble stays within −140..0, so a delta of −30
 * from −130 stops at −140, and other bubbles stay within 0..140. The change is consumed so that
 * other gesture handlers that check consumption skip it.
 */
private fun swipeDrag(mine: Boolean, limit: Float, dragDelegate: MutableFloatState, change: PointerInputChange, delta: Float) { change.consume(); ChatScreensKt.`Bubble_hkzSW1g$lambda$351`(dragDelegate, (ChatScreensKt.`Bubble_hkzSW1g$lambda$350`(dragDelegate) + delta).coerceIn(if (mine) -limit * 1.4f else 0f, if (mine) 0f else limit * 1.4f)) }
