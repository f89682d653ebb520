/*
 * Holds a location snapshot for display; coordinates default to zero, other readings may be null.
 */
package app.renvatia.ui

data class LocationInfoUi(
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val altitudeGpsM: Double? = null,
    val elevationApiM: Double? = null,
    val placeName: String? = null,
    val temperatureC: Double? = null,
    val humidityPct: Int? = null,
)
