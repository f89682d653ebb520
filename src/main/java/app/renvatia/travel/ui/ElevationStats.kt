/*
 * Value holder for a distance in km, the maximum elevation, and the total ascent and descent.
 */
package app.renvatia.travel.ui

internal data class ElevationStats(
    val distanceKm: Double, val maxElevation: Double,
    val totalAscent: Double, val totalDescent: Double,
)
