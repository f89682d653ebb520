/*
 * One route from the online directions service: its line, length, time, summary and the
 * per-segment traffic level.
 */
package app.renvatia.travel.engine

data class NavRoute(
    val points: List<RouteEngine.RoutePoint>,
    val distanceMeters: Double,
    val durationSeconds: Double,
    val summary: String,
    /** Congestion level of each segment between consecutive points, null where unknown. */
    val segCongestion: List<String?> = emptyList(),
)
