/*
 * Immutable snapshot of live trip readings; every field defaults to zero when not supplied.
 */
package app.renvatia.travel.ui

data class TripState(
    val currentSpeed: Float = 0f,
    val tripDistance: Float = 0f,
    val maxSpeed: Float = 0f,
    val currentAltitude: Double = 0.0,
    val movingTimeMs: Long = 0L,
)
