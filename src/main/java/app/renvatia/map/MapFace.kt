package app.renvatia.map

/** A face marker placed on the map. */
data class MapFace(
    val id: String,
    val lat: Double, val lng: Double,
    val imageUrl: String?,
    val initial: String,
    val me: Boolean = false,
)
