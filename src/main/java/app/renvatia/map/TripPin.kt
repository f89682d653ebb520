package app.renvatia.map

/**
 * One numbered pin on the planned-trip map.
 */
data class TripPin(
    val id: String,
    val number: Int,
    val lat: Double,
    val lng: Double,
    val endpoint: Boolean,
    val day: String? = null,
    val startsOn: String? = null,
    val leave: String? = null,
    val category: String? = null,
    /** Whether this stop is skipped. */
    val skipped: Boolean = false,
)
