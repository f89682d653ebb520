/*
 * Picks each named corner shape on every read from the current style, so a style change applies
 * without holding an old shape.
 */
package app.renvatia.ui

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Named corner shapes; under the terminal or flat style every size gives that style's shape (as Radii.java). */
object Radii {
    private val square = RoundedCornerShape(2.dp)
    private val gSm = RoundedCornerShape(12.dp)
    private val gMd = RoundedCornerShape(16.dp)
    private val gLg = RoundedCornerShape(20.dp)
    private val gXl = RoundedCornerShape(24.dp)
    private val gPill = RoundedCornerShape(999.dp)
    private val flat = RoundedCornerShape(4.dp)

    /**
     * Terminal is checked first, so when both terminal and flat are set the 2 dp square wins.
     */
    private fun pick(soft: RoundedCornerShape) = if (C.style.terminal) square else if (C.style.flat) flat else soft

    val sm get() = pick(gSm)
    val md get() = pick(gMd)
    val lg get() = pick(gLg)
    val xl get() = pick(gXl)
    val pill get() = pick(gPill)
    /**
     * The default style gives a full circle here.
     */
    val round: Shape get() = if (C.style.terminal) square else if (C.style.flat) flat else CircleShape
}
