/*
 * Bundles two Compose colors, main and dark, as one section's accent.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.Color

class SectionAccent(val main: Color, val dark: Color)
