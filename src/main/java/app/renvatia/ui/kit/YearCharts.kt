/*
 * Draws two canvas charts in theme colors: monthly bars scaled against the largest value, and a
 * year heat grid filled column by column, seven days per week.
 */
package app.renvatia.ui.kit

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import app.renvatia.ui.C

@Composable
fun MonthBars(values: List<Double>, modifier: Modifier) {
    val blue = C.blue
    val hover = C.hover
    // A scale floor of 1.0 keeps values below one from filling the whole bar, and also covers an
    // empty list.
    val max = (values.maxOrNull() ?: 1.0).coerceAtLeast(1.0)
    Canvas(modifier) {
        val n = values.size.coerceAtLeast(1)
        val slot = size.width / n
        val barW = slot * 0.62f
        values.forEachIndexed { i, v ->
            val x = i * slot + (slot - barW) / 2f
            // The full-height track is drawn in the hover color first so the blue bar paints over
            // it.
            drawRect(hover, Offset(x, 0f), Size(barW, size.height))
            val h = (size.height * (v / max)).toFloat()
            drawRect(blue, Offset(x, size.height - h), Size(barW, h))
        }
    }
}

// GitHub-style year grid: weeks as columns, weekdays as rows, photo intensity
// + dot if a note exists for that day.
@Composable
fun YearHeat(photos: List<Int>, notes: List<Boolean>, modifier: Modifier) {
    val hover = C.hover
    val blue = C.blue
    val ink = C.ink
    val max = photos.maxOrNull()?.coerceAtLeast(1) ?: 1
    Canvas(modifier) {
        // Rounds up, so 365 days give 53 week columns.
        val weeks = (photos.size + 6) / 7
        if (weeks == 0) return@Canvas
        val cell = minOf(size.width / weeks, size.height / 7)
        val pad = cell * 0.18f
        photos.forEachIndexed { i, p ->
            val week = i / 7
            val row = i % 7
            // Nonzero days start at 35% blue so even one photo shows; with max 4 and p 2, t is
            // 0.675.
            val t = if (p == 0) 0f else 0.35f + (p.toFloat() / max) * 0.65f
            val c = if (p == 0) hover else Color(
                red = hover.red + (blue.red - hover.red) * t,
                green = hover.green + (blue.green - hover.green) * t,
                blue = hover.blue + (blue.blue - hover.blue) * t,
            )
            val x = week * cell
            val y = row * cell
            drawRect(c, Offset(x, y), Size(cell - pad, cell - pad))
            // The notes list may be shorter than photos; a missing entry means no dot.
            if (notes.getOrNull(i) == true) {
                drawCircle(ink, cell * 0.12f, Offset(x + (cell - pad) / 2f, y + (cell - pad) / 2f))
            }
        }
    }
}
