/*
 * Maps a value to a chart fraction clamped to 0..1 and lists tick values from low to high, one
 * every step.
 */
package app.renvatia.ui

data class TrackAxis(val low: Double, val high: Double, val step: Double) {
    fun fraction(value: Double): Double =
        ((value - low) / (high - low)).coerceIn(0.0, 1.0)

    val ticks: List<Double>
        get() = (0..((high - low) / step).toInt()).map { low + it * step }
}
