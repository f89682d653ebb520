/*
 * Wraps an ink Stroke with an id, a PenBrush and an auto flag, and makes copies tinted to an
 * auto-ink colour for strokes flagged auto.
 */
package app.renvatia.pen

import androidx.ink.brush.color.Color
import androidx.ink.brush.color.toArgb
import androidx.ink.strokes.Stroke

class PenStroke(
    val id: Long,
    val brush: PenBrush,
    val stroke: Stroke,
    /** Auto-inked strokes are recoloured by [inInk]; user ink (false) is left alone. */
    val auto: Boolean = false,
) {
    /**
     * The stroke in the given auto-ink colour. Only auto-ink is tinted, and only when the brush
     * colour differs; otherwise this stroke is returned unchanged.
     */
    fun inInk(autoColor: Int): PenStroke {
        if (!auto) return this
        // Colours are compared as packed ARGB ints, so an exact match avoids building a new
        // stroke.
        if (stroke.brush.color.toArgb() == autoColor) return this
        val b = stroke.brush.copy(color = Color(autoColor))
        // Only the ink brush colour changes; id and PenBrush carry over.
        return PenStroke(id, brush, stroke.copy(brush = b), true)
    }
}
