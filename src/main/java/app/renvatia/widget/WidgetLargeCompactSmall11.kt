/*
 * Selector function that returns the palette's muted color for widget text.
 */
package app.renvatia.widget

import androidx.compose.ui.graphics.Color

import app.renvatia.ui.Palette

internal object WidgetLargeCompactSmall11 : Function1<Palette, Color> {
    override fun invoke(palette: Palette): Color = palette.muted
}
