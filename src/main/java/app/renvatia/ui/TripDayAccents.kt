/*
 * Maps trip dates to accent colors in a stateless object. forDate measures a date's day offset
 * from the trip start and cycles through a twelve-color palette; forStay and forStop build on it,
 * overriding with the endpoint color. stayBrush turns the color list that forStay returns into a
 * fill.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * The per-date accent colors of a trip. A date's color is picked by its day
 * offset from the trip start, cycling through a fixed palette.
 */
object TripDayAccents {
    private val days = listOf(
        Color(0xFF15803D), Color(0xFF1D4ED8), Color(0xFF7E22CE), Color(0xFFB45309),
        Color(0xFF0F766E), Color(0xFF4338CA), Color(0xFFA21CAF), Color(0xFF4D7C0F),
        Color(0xFF0369A1), Color(0xFF6D28D9), Color(0xFF047857), Color(0xFF92400E),
    )
    /** The color for entries without a date. */
    val unscheduled = Color(0xFF475569)
    /** The color for endpoints. */
    val endpoint = Color(0xFFC5302B)
    val pinGround = Color.White

    /**
     * The accent for one calendar date, by its day offset from [tripStart]
     * (or offset 0 when either date can't be parsed).
     */
    fun forDate(date: String?, tripStart: String?): Color {
        if (date.isNullOrBlank()) return unscheduled
        val distance = runCatching {
            // When tripStart is null, the date is compared with itself and the offset is 0; a
            // parse failure also gives 0.
            ChronoUnit.DAYS.between(LocalDate.parse(tripStart ?: date), LocalDate.parse(date))
        }.getOrDefault(0L)
        // floorMod keeps dates before the start in range: offset -1 gives index 11 and offset 13
        // gives index 1.
        return days[Math.floorMod(distance, days.size.toLong()).toInt()]
    }

    /**
     * Colors for a stay: the endpoint color when [host] is set, else one color
     * when start and end dates share a color, or the start and end colors.
     */
    fun forStay(startDay: String?, endDay: String?, scheduledDay: String?, host: Boolean): List<Color> {
        if (host) return listOf(endpoint)
        val from = forDate(startDay, scheduledDay)
        // A missing end day falls back to the start day, so the stay gets a single color.
        val to = forDate(endDay ?: startDay, scheduledDay)
        // Equal colors collapse to one entry, so stayBrush draws a solid fill.
        return if (from == to) listOf(from) else listOf(from, to)
    }

    /** The accent for a stop: the endpoint color when anchored, else its date's color. */
    fun forStop(date: String?, tripStart: String?, anchored: Boolean): Color =
        if (anchored) endpoint else forDate(date, tripStart)

    /** A stay's brush: a solid color, or split in half between the first two colors. */
    fun stayBrush(colors: List<Color>): Brush = if (colors.size < 2) {
        // colors must not be empty, since first() throws on an empty list.
        SolidColor(colors.first())
    } else {
        // The repeated 0.5 stops make a hard edge at the middle instead of a fade, and colors
        // after the second are ignored.
        Brush.horizontalGradient(
            0f to colors[0], 0.5f to colors[0], 0.5f to colors[1], 1f to colors[1],
        )
    }
}
