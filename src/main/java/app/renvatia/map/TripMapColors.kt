package app.renvatia.map

/**
 * Colours, as plain `Int` values, for the planned-trip overlay: stops, endpoints, ink,
 * the route line and the [selected] pin.
 */
data class TripMapColors(
    val stop: Int,
    val endpoint: Int,
    val ink: Int,
    val route: Int,
    val selected: Int,
)
