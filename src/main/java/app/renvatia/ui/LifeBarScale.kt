/*
 * Holds a bar's high and low bounds and yields a positive range.
 */
package app.renvatia.ui

data class LifeBarScale(val high: Double, val low: Double) {
    // Falls back to 1.0 so callers can divide by the range safely.
    val range: Double get() = (high - low).takeIf { it > 0 } ?: 1.0
}
