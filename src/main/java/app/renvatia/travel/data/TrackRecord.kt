/*
 * Represents a recorded track as a mutable list of TrackPoints plus start and end times. Distance,
 * duration and average speed are derived from these on each read rather than stored.
 */
package app.renvatia.travel.data

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

data class TrackRecord(
    val id: String = System.currentTimeMillis().toString(),
    var name: String = "",
    val startTime: Long = System.currentTimeMillis(),
    var endTime: Long = 0L,
    val points: MutableList<TrackPoint> = mutableListOf()
) {
    /**
     * Sums great-circle distances between consecutive points, so it is 0.0 for fewer than two
     * points; it is recomputed on every access.
     */
    val distanceMeters: Double
        get() = points.zipWithNext().sumOf { (a, b) -> haversine(a, b) }

    /**
     * Stays 0 until endTime is set later than startTime.
     */
    val durationSeconds: Long
        get() = if (endTime > startTime) (endTime - startTime) / 1000 else 0

    val averageSpeedKmh: Double
        get() {
            val hours = durationSeconds / 3600.0
            // For example, 5000 m over 1800 s is 5 km / 0.5 h = 10 km/h; a zero duration yields
            // 0.0.
            return if (hours > 0) (distanceMeters / 1000.0) / hours else 0.0
        }

    companion object {
        /**
         * Returns the haversine distance in metres on a sphere of radius 6,371 km.
         */
        fun haversine(a: TrackPoint, b: TrackPoint): Double {
            val earthR = 6_371_000.0
            val dLat = Math.toRadians(b.lat - a.lat)
            val dLon = Math.toRadians(b.lon - a.lon)
            val lat1 = Math.toRadians(a.lat)
            val lat2 = Math.toRadians(b.lat)
            val sinLat = sin(dLat / 2.0)
            val sinLon = sin(dLon / 2.0)
            val h = cos(lat2) * cos(lat1) * sinLon * sinLon + sinLat * sinLat
            return atan2(sqrt(h), sqrt(1 - h)) * 2.0 * earthR
        }
    }
}
