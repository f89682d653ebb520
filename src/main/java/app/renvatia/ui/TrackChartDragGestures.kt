/*
 * Turns horizontal drags on the track chart into either a zoom selection or a live gap pick,
 * depending on the selecting flag. In selection mode, drag start and movement record pixel
 * positions in dragFrom and dragTo. On release, a span wider than 12 pixels is mapped to
 * timestamps and written to viewRange. Otherwise each start and move event goes to chooseGap with
 * the current pointer X, and drag positions are cleared at the end or on cancel.
 */
package app.renvatia.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

suspend fun PointerInputScope.trackChartDragGestures(
    selecting: MutableState<Boolean>,
    dragFrom: MutableState<Float?>,
    dragTo: MutableState<Float?>,
    leftPad: Float,
    rightPad: Float,
    shownSamples: List<TrackSample>,
    dataStart: Long,
    dataSpan: Long,
    selectedGap: MutableState<Pair<Long, Long>?>,
    gapCursorMs: MutableState<Long?>,
    hoverMs: MutableState<Long?>,
    notifyHover: State<(Long?) -> Unit>,
    viewRange: MutableState<LongRange?>
) {
    fun clear() {
        dragFrom.value = null
        dragTo.value = null
    }

    /** Map a pointer X to a data timestamp using the chart's padded domain. */
    fun xToTime(x: Float): Long {
        val w = size.width.toFloat()
        // The floor of 1 keeps the division defined when the pads meet or exceed the width.
        val domain = (w - leftPad - rightPad).coerceAtLeast(1f)
        // Example: width 400 with pads 40 and 20 gives a domain of 340, so x 210 yields 0.5, while
        // x below 40 clamps to 0 and x past 380 clamps to 1.
        val frac = ((x - leftPad) / domain).coerceIn(0f, 1f)
        return TrackChartData.nearest(shownSamples, frac).time
    }

    detectHorizontalDragGestures(
        onDragStart = { off ->
            // Press-drag begins a gesture; a pure tap never fires dragStart.
            if (selecting.value) {
                dragFrom.value = off.x
                dragTo.value = off.x
            } else chooseGap(
                off.x,
                leftPad,
                rightPad,
                size.width,
                shownSamples,
                dataStart,
                dataSpan,
                selectedGap,
                gapCursorMs,
                hoverMs,
                notifyHover
            )
        },
        onHorizontalDrag = { change, _ ->
            change.consume()
            if (selecting.value) dragTo.value = change.position.x
            else chooseGap(
                change.position.x,
                leftPad,
                rightPad,
                size.width,
                shownSamples,
                dataStart,
                dataSpan,
                selectedGap,
                gapCursorMs,
                hoverMs,
                notifyHover
            )
        },
        onDragEnd = {
            val a = dragFrom.value
            val b = dragTo.value
            if (selecting.value && a != null && b != null && abs(b - a) > 12f) {
                // Taking min and max lets a right-to-left drag produce the same range as a
                // left-to-right one.
                val t1 = xToTime(min(a, b))
                val t2 = xToTime(max(a, b))
                // A drag entirely inside the left padding clamps both ends to fraction 0, gives
                // equal times and leaves viewRange unchanged.
                if (t2 > t1) {
                    viewRange.value = t1..t2
                    clear(hoverMs, selectedGap, gapCursorMs, selecting, dragFrom, dragTo, viewRange, notifyHover)
                }
            }
            clear()
        },
        onDragCancel = { clear() }
    )
}
