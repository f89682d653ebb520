/*
 * Turns a list of GPS points into a distance total, per-day statistics and trips split at long
 * time gaps. Each calculation converts each point's timestamp text to epoch seconds through
 * epochSeconds and measures each leg with haversineKm. dayStats and trips sort by the raw
 * timestamp string, so text order must match time order. Speeds are taken as metres per second and
 * multiplied by 3.6 to give km/h.
 */
package app.renvatia.map

import app.renvatia.net.GpsApi
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/** Distance, speed, and trip segmentation for a list of GPS points. */
object GpsTripCalc {

    private const val EARTH_RADIUS_KM = 6371.0
    /**
     * Consecutive points more than 1800 seconds apart start a new trip.
     */
    private const val TRIP_GAP_SECONDS = 30 * 60L

    data class Trip(
        val points: List<GpsApi.Point>,
        val startTime: String,
        val endTime: String,
        val durationMinutes: Double,
        val distanceKm: Double,
        val maxSpeedKmh: Double,
        val avgSpeedKmh: Double,
    )

    data class DayStats(
        val distanceKm: Double,
        val movingSeconds: Long,
        val avgSpeedKmh: Double,
        val maxSpeedKmh: Double,
    )

    /**
     * Sums legs in the order given, without sorting.
     */
    fun distanceKm(points: List<GpsApi.Point>): Double {
        var total = 0.0
        for (i in 1 until points.size) {
            total += haversineKm(points[i - 1], points[i])
        }
        return total
    }

    fun dayStats(points: List<GpsApi.Point>): DayStats {
        val sorted = points.sortedBy { it.at }
        var distance = 0.0
        var moving = 0L
        for (i in 1 until sorted.size) {
            val dt = epochSeconds(sorted[i].at) - epochSeconds(sorted[i - 1].at)
            // Skip samples that are out of order or too far apart to count as continuous movement.
            if (dt !in 1..300) continue
            distance += haversineKm(sorted[i - 1], sorted[i])
            // A leg adds to moving time only when its ending sample exceeds 2 km/h, but its
            // distance counts regardless.
            if (sorted[i].speed * 3.6 > 2.0) moving += dt
        }
        // For example, 1.5 km over 450 moving seconds gives 3600 * 1.5 / 450 = 12 km/h.
        val avg = if (moving > 0) 3600 * distance / moving else 0.0
        val max = sorted.maxOfOrNull { it.speed.coerceAtLeast(0.0) * 3.6 } ?: 0.0
        return DayStats(distance, moving, avg, max)
    }

    fun trips(points: List<GpsApi.Point>): List<Trip> {
        if (points.size < 2) return emptyList()
        val sorted = points.sortedBy { it.at }
        // The first segment starts with the earliest point; a gap adds an empty segment that the
        // same iteration fills.
        val segments = mutableListOf(mutableListOf(sorted.first()))
        for (i in 1 until sorted.size) {
            val gap = epochSeconds(sorted[i].at) - epochSeconds(sorted[i - 1].at)
            if (gap > TRIP_GAP_SECONDS) segments.add(mutableListOf())
            segments.last().add(sorted[i])
        }
        // Single-point segments are dropped because they have no leg or duration.
        return segments.filter { it.size >= 2 }.map { toTrip(it) }
    }

    private fun toTrip(pts: List<GpsApi.Point>): Trip {
        val distance = distanceKm(pts)
        val start = epochSeconds(pts.first().at)
        val end = epochSeconds(pts.last().at)
        val durationMinutes = (end - start) / 60.0
        // Negative speeds are dropped here, whereas dayStats clamps them to zero.
        val speeds = pts.map { it.speed }.filter { it >= 0 }.map { it * 3.6 }
        // Average speed is distance over elapsed hours, so 10 km over 30 minutes gives 20 km/h.
        return Trip(
            points = pts,
            startTime = pts.first().at,
            endTime = pts.last().at,
            durationMinutes = durationMinutes,
            distanceKm = distance,
            maxSpeedKmh = speeds.maxOrNull() ?: 0.0,
            avgSpeedKmh = if (durationMinutes > 0) distance / (durationMinutes / 60.0) else 0.0,
        )
    }

    private fun haversineKm(a: GpsApi.Point, b: GpsApi.Point): Double {
        val lat1 = a.lat * Math.PI / 180.0
        val lat2 = b.lat * Math.PI / 180.0
        val dLng = ((b.lng - a.lng) * Math.PI / 180.0)
        val sinLat = sin((lat2 - lat1) / 2)
        val sinLng = sin(dLng / 2)
        val x = sinLat * sinLat +
            cos(lat1) * cos(lat2) * (sinLng * sinLng)
        // x is the haversine of the central angle, and 2R·asin(√x) gives the great-circle distance
        // in kilometres.
        return asin(sqrt(x)) * (EARTH_RADIUS_KM * 2)
    }

    private fun epochSeconds(iso: String): Long {
        val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        // Fractional seconds and a trailing Z are removed, and the first 19 characters are read as
        // UTC. Unparseable text becomes 0.
        val clean = iso.substringBefore('.').substringBefore('Z')
        return runCatching { (fmt.parse(clean.take(19))?.time ?: 0L) / 1000 }.getOrDefault(0L)
    }
}
