package app.renvatia.map

/** A pinned place on the map. */
data class MapPin(
    val id: String,
    val lat: Double, val lng: Double,
)
