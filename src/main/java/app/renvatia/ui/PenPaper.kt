/*
 * One paper look: page and line colours, default ink, pen and highlighter lists, coloured flag.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.Color

class PenPaper(
    val page: Color, val rule: Color, val margin: Color,
    val dot: Color, val desk: Color, val ink: Color,
    val inks: List<Color>,
    val highlights: List<Color>,
    val coloured: Boolean,
)
