package app.renvatia.ui

/** A GPS fix: position, speed and bearing. */
data class LiveGps(
    val hasFix: Boolean = false,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val speedKmh: Float = 0f,
    val bearing: Float = 0f,
)
