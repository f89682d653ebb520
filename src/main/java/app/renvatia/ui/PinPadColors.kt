package app.renvatia.ui

import androidx.compose.ui.graphics.Color

/** Colours of the PIN pad. */
class PinPadColors(val ground: Color,
    val key: Color, val ink: Color, val muted: Color, val dotRing: Color, val accent: Color)
