/*
 * Sets up the story viewer's vertical drag: each move adds to dragY, and when the gesture ends the
 * total decides between closing the viewer and resetting the offset.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs

internal suspend fun PointerInputScope.detectStoryDrag(
    onClose: () -> Unit,
    dragY: MutableState<Float>,
    zoomed: MutableState<Boolean>,
    vertical: Boolean,
) {
    detectVerticalDragGestures(
        onDragEnd = { storyViewerDragEnd(onClose, dragY) },
        onDragCancel = { storyViewerDragCancel(dragY) },
        onVerticalDrag = StoryViewerDragLambda(zoomed, dragY, vertical)
    )
}

/** Closes the viewer when dragged far enough, otherwise snaps back. */
private fun storyViewerDragEnd(onClose: () -> Unit, dragY: MutableState<Float>) {
    // Only the size of the offset counts, so -250 closes just as 250 does, while 200 snaps back to
    // 0.
    if (abs(dragY.value) > 220.0f) onClose() else dragY.value = 0.0f
}

private fun storyViewerDragCancel(dragY: MutableState<Float>) {
    dragY.value = 0.0f
}
