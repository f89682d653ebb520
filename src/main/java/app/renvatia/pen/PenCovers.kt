/*
 * The shelf's cover colours and paper keys, and the drawing of a paper pattern and a cover band
 * on a card or a preview.
 */
package app.renvatia.pen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Cover colour keys, in the order the form shows them. */
val COVERS = listOf("rust", "sage", "navy", "plum", "sand")

/** Paper keys, in the order the form shows them. */
val PAPERS = Paper.entries.map { it.key }

fun coverColor(key: String): Color = when (key) {
    "sage" -> Color(0xFF7A9E7E)
    "navy" -> Color(0xFF2E4A7A)
    "plum" -> Color(0xFF7A3E6E)
    "sand" -> Color(0xFFD8B77A)
    else -> Color(0xFFB5502E)
}

/** Draws the paper named by [key] in [line]; an unknown key draws nothing (a plain sheet). */
fun DrawScope.drawPaper(key: String, line: Color) {
    val step = 12f * density
    when (key) {
        "lined" -> { var y = step; while (y < size.height) { drawLine(line, Offset(0f, y), Offset(size.width, y), density); y += step } }
        "grid" -> {
            var y = step; while (y < size.height) { drawLine(line, Offset(0f, y), Offset(size.width, y), density); y += step }
            var x = step; while (x < size.width) { drawLine(line, Offset(x, 0f), Offset(x, size.height), density); x += step }
        }
        "dots" -> {
            var y = step
            while (y < size.height) { var x = step; while (x < size.width) { drawCircle(line, 1.5f * density, Offset(x, y)); x += step }; y += step }
        }
    }
}

/** The cover band along the card's left edge, with a shadow line where it meets the page. */
fun DrawScope.ioniLine(cover: Color, shadow: Color) {
    val w = 14f * density
    drawRect(cover, size = size.copy(width = w))
    drawLine(shadow, Offset(w, 0f), Offset(w, size.height), 2f * density)
}
