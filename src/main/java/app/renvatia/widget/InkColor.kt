/*
 * Maps a palette to its ink colour, whether or not it is dark.
 */
package app.renvatia.widget

import androidx.compose.ui.graphics.Color
import app.renvatia.ui.Palette

internal object InkColor : (Palette) -> Color {
    override fun invoke(t: Palette): Color {
        return t.ink
    }
}
