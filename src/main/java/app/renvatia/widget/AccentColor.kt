/*
 * Picks the widget accent from a palette: yellow when dark, blue text otherwise.
 */
package app.renvatia.widget

import androidx.compose.ui.graphics.Color
import app.renvatia.ui.Palette

internal object AccentColor : (Palette) -> Color {
    override fun invoke(t: Palette): Color {
        return if (t.isDark) t.yellow else t.blueText
    }
}
