package app.renvatia.map

import androidx.compose.ui.graphics.Color

/** Marker colours for people on the map, picked by a friend's colour index. */
object Palette {
    private val colors = listOf(0xFFF9AB00, 0xFF22C55E, 0xFFA855F7, 0xFF06B6D4, 0xFFD93025, 0xFF286EEB).map { Color(it) }

    /** The colour for [index], wrapping around the list (negative indexes too). */
    fun intAt(index: Int): Color = colors[Math.floorMod(index, colors.size)]
}
