/*
 * Handles each move of a vertical drag by adding its amount to dragY, which drives the viewer's
 * swipe-to-close gesture.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange

/** Follows a vertical drag while the media is neither zoomed nor in a vertical pager. */
internal class StoryViewerDragLambda(
    private val zoomed: MutableState<Boolean>,
    private val dragY: MutableState<Float>,
    private val vertical: Boolean,
) : Function2<PointerInputChange, Float, Unit> {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        if (!zoomed.value && !vertical) {
            // Consuming this movement stops other handlers from acting on it; when zoomed or
            // vertical, it passes through and dragY stays unchanged.
            change.consume()
            dragY.value = dragY.value + dragAmount
        }
    }
}
