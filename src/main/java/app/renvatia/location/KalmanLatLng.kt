/*
 * Smooths latitude and longitude with a Kalman filter that shares one variance, in square metres,
 * across both axes. A negative variance means there is no fix yet, so the next fix is taken
 * unchanged.
 */
package app.renvatia.location

import kotlin.ranges.coerceAtLeast

class KalmanLatLng(var qMps: Float = 4.0f) {
    private var lat = 0.0
    private var lng = 0.0
    private var variance = -1f
    private var timeMs = 0L

    fun process(lat: Double, lng: Double, accuracyMeters: Float, timestampMs: Long): Pair<Double, Double> {
        val accuracy = accuracyMeters.coerceAtLeast(1f)
        if (variance < 0) {
            timeMs = timestampMs
            this.lat = lat
            this.lng = lng
            variance = accuracy * accuracy
        } else {
            val dt = (timestampMs - timeMs).coerceAtLeast(0L)
            if (dt > 0) {
                // Variance grows by qMps squared per second. After 1000 ms at 4 m/s, 100 becomes
                // 116; with 10 m accuracy, k = 116/216 ≈ 0.54.
                variance += dt * qMps * qMps / 1000f
                timeMs = timestampMs
            }
            val k = variance / (variance + accuracy * accuracy)
            this.lat += k * (lat - this.lat)
            this.lng += k * (lng - this.lng)
            variance *= (1 - k)
        }
        return this.lat to this.lng
    }

    fun reset() {
        variance = -1f
    }
}
