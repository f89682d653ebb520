package app.renvatia.widget

import kotlin.math.min
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

internal data class TabletWidgetLayout(
    val sideBySide: Boolean,
    val dayWidth: Float,
    val dayHeight: Float,
    val mediaWidth: Float,
    val mediaHeight: Float,
) {
    /**
     * Smaller of the two ratios to a 400 by 240 day area, clamped to 1..1.15; 480 by 240 gives
     * 1.0.
     */
    val scale: Float
        get() = min(dayWidth / 400f, dayHeight / 240f).coerceIn(1f, 1.15f)

    fun songCount(showMediaTitle: Boolean, fontScaleMult: Float): Int {
        val s = scale * fontScaleMult.coerceAtLeast(1f)
        val titleH = if (showMediaTitle) 24f * s + 40f + 5f else 0f
        // Space left after a fixed 20, the optional title block and a further 24 times s.
        val h = mediaHeight - 20f - titleH - 24f * s
        // Each row takes 36s plus 8; s = 1 and h = 200 gives 4, and negative h gives 0.
        return ((h / (36f * s + 8f)).toInt()).coerceIn(0, 6)
    }
}
