/*
 * Keeps the latest device location in a StateFlow, so collectors of flow see each update while
 * fresh and the getters read the current value synchronously.
 */
package app.renvatia.net

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The newest location we have for this device, kept in memory only: a killed
 * process forgets it.
 */
object LiveFix {
    data class Fix(val lat: Double, val lng: Double, val at: Long)

    private val latest = MutableStateFlow<Fix?>(null)
    val flow: StateFlow<Fix?> = latest.asStateFlow()

    @Volatile
    var tracking: Boolean = false

    fun update(lat: Double, lng: Double, at: Long) {
        latest.value = Fix(lat, lng, at)
    }

    /** The fix's latitude and longitude, if it is no older than [maxAgeMs]. */
    fun fresh(maxAgeMs: Long = 2 * 60_000): Pair<Double, Double>? =
        latest.value?.takeIf {
            // A fix stamped later than the clock gives a negative age and counts as fresh.
            val age = System.currentTimeMillis() - it.at
            // With the default limit of 120000 ms, a fix taken 90 s ago passes and one taken 121 s
            // ago does not.
            age <= maxAgeMs
        }?.let { Pair(it.lat, it.lng) }

    val lat: Double? get() = latest.value?.lat
    val lng: Double? get() = latest.value?.lng
    /**
     * Reads 0 until a fix has been recorded.
     */
    val at: Long get() = latest.value?.at ?: 0L
}
