/*
 * Selector function that returns the palette's ink color for widget text.
 */
package app.renvatia.widget

import androidx.compose.ui.graphics.Color

import app.renvatia.ui.Palette

internal object WidgetLargeCompactInk11 : Function1<Palette, Color> {
    override fun invoke(palette: Palette): Color = palette.ink
}
