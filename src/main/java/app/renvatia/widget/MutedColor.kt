/*
 * Maps a palette to its muted colour, whether or not it is dark.
 */
package app.renvatia.widget

import androidx.compose.ui.graphics.Color
import app.renvatia.ui.Palette

internal object MutedColor : (Palette) -> Color {
    override fun invoke(t: Palette): Color {
        return t.muted
    }
}
