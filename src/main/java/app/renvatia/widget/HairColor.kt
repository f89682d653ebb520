/*
 * Hairline colour: the palette's strong border when dark, its plain border when light.
 */
package app.renvatia.widget

import androidx.compose.ui.graphics.Color
import app.renvatia.ui.Palette

internal object HairColor : (Palette) -> Color {
    override fun invoke(t: Palette): Color {
        return if (t.isDark) t.borderStrong else t.border
    }
}
