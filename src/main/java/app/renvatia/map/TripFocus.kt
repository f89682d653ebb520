package app.renvatia.map

/**
 * A camera target on the trip map at [zoom]; [nonce] tells apart otherwise equal
 * requests for the same spot.
 */
data class TripFocus(val lat: Double, val lng: Double, val nonce: Int, val zoom: Double = 15.0)
