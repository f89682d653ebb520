package app.renvatia.ui

import kotlin.ranges.LongRange

/**
 * The plottable form of a track. [segments] are the runs of samples the chart draws,
 * [bridges] join neighbouring segments, and [gaps] are the time spans between them.
 */
data class TrackPlot(
    val segments: List<List<TrackSample>>,
    val bridges: List<TrackBridge>,
    val gaps: List<LongRange>,
)
