/*
 * Stand-in for androidx.ink (served in no version here): a brush is a family, a colour, a size
 * (stroke width in stroke units) and an epsilon (the smallest distance that counts).
 */
package androidx.ink.brush

import androidx.compose.ui.graphics.toArgb
import androidx.ink.brush.color.Color

class Brush private constructor(val family: BrushFamily, val color: Color, val size: Float, val epsilon: Float) {
    constructor(family: BrushFamily, color: androidx.compose.ui.graphics.Color, size: Float, epsilon: Float) :
        this(family, Color(color.toArgb()), size, epsilon)

    init {
        require(size > 0f && epsilon > 0f) { "size and epsilon must be positive" }
    }

    fun copy(family: BrushFamily = this.family, color: Color = this.color, size: Float = this.size, epsilon: Float = this.epsilon) =
        Brush(family, color, size, epsilon)
}
