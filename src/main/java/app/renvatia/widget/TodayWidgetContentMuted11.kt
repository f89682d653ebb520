/*
 * Reads the muted colour out of a given palette, as a function value.
 */
package app.renvatia.widget

import androidx.compose.ui.graphics.Color
import app.renvatia.ui.Palette

internal val muted: (Palette) -> Color = { it.muted }
