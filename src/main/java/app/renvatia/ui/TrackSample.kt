/*
 * Holds one recorded sample and picks its speed or altitude by metric.
 */
package app.renvatia.ui

/** One recorded moment: its time, speed and altitude. */
data class TrackSample(
    /** Index of the source point this sample came from. */
    val sourceIndex: Int,
    val time: Long,
    val speed: Double?,
    val altitude: Double?,
) {
    /**
     * Returns speed for Speed and altitude for any other metric, so a missing value comes back
     * null.
     */
    fun value(metric: TrackMetric): Double? =
        if (metric == TrackMetric.Speed) speed else altitude
}
