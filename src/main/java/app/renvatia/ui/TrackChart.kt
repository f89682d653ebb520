/*
 * The track's speed or altitude over time (GPS day view): the metric toggle, the plot that
 * TrackChartData cuts (segments, bridged dropouts, shaded gaps), a drag that hovers a sample or
 * picks a recording gap, and in zoom mode a drag that narrows the shown time range.
 */
package app.renvatia.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton as M3TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R

/**
 * Draws the chart for samples and owns its interaction state. Taps report the nearest sample's
 * time through onSelect, drags go to trackChartDragGestures, and hover times go out through
 * onHover.
 */
@Composable
internal fun TrackChart(
    samples: List<TrackSample>,
    modifier: Modifier = Modifier,
    onSelect: (Long) -> Unit = {},
    height: Dp = 96.dp,
    label: String = "",
    onHover: (Long?) -> Unit = {},
) {
    val metric = remember { mutableStateOf(TrackMetric.Speed) }
    val selecting = remember { mutableStateOf(false) }
    val dragFrom = remember { mutableStateOf<Float?>(null) }
    val dragTo = remember { mutableStateOf<Float?>(null) }
    // Keyed on samples, so a new sample list clears the picked gap, the cursor, the hover and the
    // zoom range. The metric, zoom mode and drag points survive.
    val selectedGap = remember(samples) { mutableStateOf<Pair<Long, Long>?>(null) }
    val gapCursorMs = remember(samples) { mutableStateOf<Long?>(null) }
    val hoverMs = remember(samples) { mutableStateOf<Long?>(null) }
    val viewRange = remember(samples) { mutableStateOf<LongRange?>(null) }
    // rememberUpdatedState lets the Unit-keyed effect and the long-lived gesture block call the
    // newest onHover without restarting.
    val notifyHover = rememberUpdatedState(onHover)
    DisposableEffect(Unit) { TrackChartHoverDisposer(notifyHover) }
    val range = viewRange.value
    // With a zoom range, only samples whose time falls inside it are plotted, and all the scaling
    // below is computed over this subset.
    val shown = if (range == null) samples else samples.filter { it.time in range }
    Column(modifier.fillMaxWidth().testTag("gps_chart")) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(label.ifEmpty { stringResource(R.string.gps_chartLabel) }, style = Txt.xs, color = C.muted)
            TrackMetric.values().forEach { m ->
                M3TextButton(onClick = { metric.value = m }) {
                    Text(stringResource(if (m == TrackMetric.Speed) R.string.gps_uxSpeed else R.string.gps_altitude),
                        color = if (m == metric.value) C.blue else C.muted)
                }
            }
            // A single button handles zoom. While zoomed it shows "1:1" and restores the full
            // range; otherwise it toggles drag-to-zoom mode and turns blue while that mode is on.
            M3TextButton(onClick = { if (range != null) viewRange.value = null else selecting.value = !selecting.value }) {
                Text(if (range != null) "1:1" else "⇔", color = if (selecting.value) C.blue else C.muted)
            }
        }
        // The hover is matched by exact time within shown, so a hover outside the current zoom
        // shows no readout.
        val hovered = hoverMs.value?.let { t -> shown.firstOrNull { it.time == t } }
        val gap = selectedGap.value
        when {
            // A picked gap takes precedence over the hover, and its length is floored to whole
            // minutes. 10:00:00 to 10:07:30 is 450000 ms and shows "– 7 min".
            gap != null -> Text("– %d min".format((gap.second - gap.first) / 60_000), style = Txt.xs, color = C.muted)
            hovered != null -> Text(hovered.value(metric.value)?.let { "%.0f".format(it) } ?: stringResource(R.string.gps_noAltitude),
                style = Txt.xs, color = C.ink)
        }
        // Drawing a line needs two samples; with fewer, only the header and the readout remain.
        if (shown.size < 2) return@Column
        val axis = TrackChartData.axis(shown, metric.value)
        val plot = TrackChartData.plot(shown, metric.value)
        val dataStart = shown.first().time
        // Floored at 1 ms, so samples that all share one time don't divide by zero in x.
        val dataSpan = (shown.last().time - dataStart).coerceAtLeast(1L)
        val lineColor = C.blue
        val gapColor = C.card
        val inkColor = C.muted
        Canvas(
            Modifier.fillMaxWidth().height(height)
                .pointerInput(shown, metric.value) {
                    // Keyed on shown and metric, so the gesture restarts with the current data.
                    // Both pads are 0 because the canvas spans its full width.
                    trackChartDragGestures(selecting, dragFrom, dragTo, 0f, 0f, shown, dataStart, dataSpan,
                        selectedGap, gapCursorMs, hoverMs, notifyHover, viewRange)
                }
                .pointerInput(shown) {
                    // The tap's x divided by the width is the fraction passed to nearest.
                    detectTapGestures { off -> onSelect(TrackChartData.nearest(shown, off.x / size.width).time) }
                },
        ) {
            // Maps time to x linearly: with start 0, span 600000 ms and width 800, t = 150000
            // lands at x 200.
            fun x(t: Long) = (t - dataStart).toFloat() / dataSpan * size.width
            // Fraction 0 lands on the bottom edge and 1 on the top. The !! requires every sample
            // in a segment to have a value for the metric.
            fun at(s: TrackSample) = Offset(x(s.time), ((1 - axis.fraction(s.value(metric.value)!!)) * size.height).toFloat())
            // Gap shading is drawn first so lines cross over it. Segment lines follow, then
            // thinner bridges over dropouts, the cursor and the selection rectangle.
            plot.gaps.forEach { g -> drawRect(gapColor, Offset(x(g.first), 0f), Size(x(g.last) - x(g.first), size.height)) }
            plot.segments.forEach { seg -> seg.zipWithNext().forEach { (a, b) -> drawLine(lineColor, at(a), at(b), strokeWidth = 3f) } }
            plot.bridges.forEach { drawLine(inkColor, at(it.from), at(it.to), strokeWidth = 2f) }
            (hoverMs.value ?: gapCursorMs.value)?.let { drawLine(inkColor, Offset(x(it), 0f), Offset(x(it), size.height)) }
            val a = dragFrom.value; val b = dragTo.value
            if (selecting.value && a != null && b != null) drawRect(inkColor.copy(alpha = 0.2f), Offset(minOf(a, b), 0f), Size(kotlin.math.abs(b - a), size.height))
        }
    }
}

/** A drag at [x]: inside a recording gap it picks the gap, else it hovers the nearest sample. */
internal fun chooseGap(
    x: Float, leftPad: Float, rightPad: Float, width: Int, shownSamples: List<TrackSample>, dataStart: Long, dataSpan: Long,
    selectedGap: MutableState<Pair<Long, Long>?>, gapCursorMs: MutableState<Long?>, hoverMs: MutableState<Long?>,
    notifyHover: State<(Long?) -> Unit>,
) {
    if (shownSamples.isEmpty()) return
    // x is measured relative to the plot area and clamped to 0..1. The width minus the pads is
    // floored at 1 to avoid division by zero. x 150 in a 600-wide plot without pads gives 0.25.
    val frac = ((x - leftPad) / (width - leftPad - rightPad).coerceAtLeast(1f)).coerceIn(0f, 1f)
    val gap = TrackChartData.recordingGapAt(shownSamples, frac)
    // Gap and hover exclude each other. Picking a gap clears the hover and puts the cursor at the
    // dragged time; anywhere else, the gap is cleared and the nearest sample is hovered.
    if (gap != null) {
        selectedGap.value = gap.first to gap.last
        gapCursorMs.value = dataStart + (dataSpan * frac).toLong()
        hoverMs.value = null
    } else {
        selectedGap.value = null
        gapCursorMs.value = null
        hoverMs.value = TrackChartData.nearest(shownSamples, frac).time
    }
    // Called on every drag step, so onHover receives null while the drag is over a gap.
    notifyHover.value(hoverMs.value)
}

/** After a zoom: drops the hover, the picked gap and the drag, and leaves zoom mode ([viewRange] stays). */
internal fun clear(
    hoverMs: MutableState<Long?>, selectedGap: MutableState<Pair<Long, Long>?>, gapCursorMs: MutableState<Long?>,
    selecting: MutableState<Boolean>, dragFrom: MutableState<Float?>, dragTo: MutableState<Float?>,
    @Suppress("UNUSED_PARAMETER") viewRange: MutableState<LongRange?>, notifyHover: State<(Long?) -> Unit>,
) {
    // Resets each piece of transient state and then reports null through onHover.
    hoverMs.value = null
    selectedGap.value = null
    gapCursorMs.value = null
    selecting.value = false
    dragFrom.value = null
    dragTo.value = null
    notifyHover.value(null)
}
