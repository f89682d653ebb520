/*
 * Holds one Compose color per dashboard role, with separate panel colors for ink, muted text,
 * raised areas and borders, plus a terminal flag.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.Color

/**
 * As a data class it compares by value and supports copy(), so variants can change single roles.
 */
data class RiderDashboardPalette(
    val page: Color,
    val surface: Color,
    val raised: Color,
    val ink: Color,
    val muted: Color,
    val panel: Color,
    val panelRaised: Color,
    val panelInk: Color,
    val panelMuted: Color,
    val accent: Color,
    val accentAlt: Color,
    val caution: Color,
    val danger: Color,
    val border: Color,
    val panelBorder: Color,
    val shadow: Color,
    val terminal: Boolean
)
