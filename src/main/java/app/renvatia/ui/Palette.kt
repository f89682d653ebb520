package app.renvatia.ui

import androidx.compose.ui.graphics.Color

/**
 * Every themed semantic colour a screen reads. The last four are optional overrides and are
 * `null` when a theme doesn't set one.
 */
class Palette(
    val bg: Color,
    val surface: Color,
    val raise: Color,
    val ink: Color,
    val navy: Color,
    val navySoft: Color,
    val muted: Color,
    val blue: Color, val blueHover: Color, val blueText: Color,
    val green: Color, val greenHover: Color,
    val red: Color, val redHover: Color, val redText: Color,
    val yellow: Color, val yellowText: Color,
    val border: Color,
    val borderStrong: Color,
    val hover: Color,
    val shadow: Color,
    val isDark: Boolean,
    /** Explicit deep button-lip colour. */
    val lipEdge: Color? = null,
    /** Icon/glyph tone override. */
    val iconTone: Color? = null,
    /** Selection fill. */
    val selection: Color? = null,
    /** My-message bubble fill. */
    val outgoingBubble: Color? = null,
)
