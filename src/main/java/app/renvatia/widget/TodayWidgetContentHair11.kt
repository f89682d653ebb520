/*
 * Picks the hairline colour from a palette: the stronger border on dark palettes, the plain border
 * otherwise.
 */
package app.renvatia.widget

import androidx.compose.ui.graphics.Color
import app.renvatia.ui.Palette

internal val hair: (Palette) -> Color = { if (it.isDark) it.borderStrong else it.border }
