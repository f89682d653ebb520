/*
 * Returns the palette's ink color, used for the empty-state message text.
 */
package app.renvatia.widget

import androidx.compose.ui.graphics.Color

import app.renvatia.ui.Palette

internal object WidgetLargeEmpty221 : Function1<Palette, Color> {
    override fun invoke(palette: Palette): Color = palette.ink
}
