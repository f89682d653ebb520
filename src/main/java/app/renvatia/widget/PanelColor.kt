/*
 * Panel colour is the palette surface made slightly translucent: 92% opaque when dark, 90% when
 * light.
 */
package app.renvatia.widget

import androidx.compose.ui.graphics.Color
import app.renvatia.ui.Palette

internal object PanelColor : (Palette) -> Color {
    override fun invoke(t: Palette): Color {
        return t.surface.copy(alpha = if (t.isDark) 0.92f else 0.9f)
    }
}
