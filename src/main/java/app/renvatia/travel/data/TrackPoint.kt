/*
 * Holds one GPS fix with position, altitude, speed and a timestamp that defaults to creation time,
 * and converts to and from MapLibre LatLng.
 */
package app.renvatia.travel.data

import org.maplibre.android.geometry.LatLng

data class TrackPoint(
    val lat: Double,
    val lon: Double,
    val altitude: Double = 0.0,
    val speed: Float = 0f,
    val timestamp: Long = System.currentTimeMillis()
) {
    fun toLatLng(): LatLng = LatLng(lat, lon)

    companion object {
        fun fromLatLng(latLng: LatLng, speed: Float = 0f, altitude: Double = 0.0): TrackPoint {
            return TrackPoint(latLng.latitude, latLng.longitude, altitude, speed)
        }
    }
}
