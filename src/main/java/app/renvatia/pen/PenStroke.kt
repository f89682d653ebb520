/*
 * Wraps an ink Stroke with an id, a PenBrush and an auto flag, and makes copies tinted to an
 * auto-ink colour for strokes flagged auto. Its tool, colour, width, opacity and points are read
 * from the ink stroke, in page points.
 */
package app.renvatia.pen

import androidx.compose.ui.geometry.Offset
import androidx.ink.brush.color.Color
import androidx.ink.brush.color.toArgb
import androidx.ink.strokes.Stroke
import androidx.ink.strokes.StrokeInput

class PenStroke(
    val id: Long,
    val brush: PenBrush,
    val stroke: Stroke,
    /** Auto-inked strokes are recoloured by [inInk]; user ink (false) is left alone. */
    val auto: Boolean = false,
) {
    val tool: String get() = brush.name.lowercase()
    val color: Int get() = stroke.brush.color.toArgb()
    val width: Float get() = stroke.brush.size
    /** The colour's alpha times the brush family's own opacity, 0..1. */
    val opacity: Float get() = (color ushr 24) / 255f * stroke.brush.family.opacity
    val pts: List<Offset>
        get() = StrokeInput().let { input -> (0 until stroke.inputs.size).map { stroke.inputs.populate(it, input); Offset(input.x, input.y) } }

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
