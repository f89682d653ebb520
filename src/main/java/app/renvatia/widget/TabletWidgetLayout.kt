package app.renvatia.widget

import androidx.compose.ui.unit.DpSize
import kotlin.math.max
import kotlin.math.min
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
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

/**
 * The tablet arrangement for a widget of [size]: side by side (day pane left, two tiles right),
 * else stacked (day pane on top, two tiles below), else null. Minimum sizes grow with [scale] (at least 1).
 */
internal fun tabletWidgetLayout(size: DpSize, scale: Float): TabletWidgetLayout? {
    val width = size.width.value - 32f
    val height = size.height.value - 28f
    val s = scale.coerceAtLeast(1f)
    val mainMinWidth = max(344f, 280f * s)
    val mainMinHeight = 218f * s
    val tileMinWidth = max(156f, 128f * s)
    val tileMinHeight = 160f * s
    if (width >= mainMinWidth + 24f + tileMinWidth * 2f && height >= mainMinHeight) {
        val mainWidth = max(mainMinWidth, 0.46f * width).coerceAtMost(width - 24f - 2f * tileMinWidth)
        return TabletWidgetLayout(true, mainWidth, height, (width - mainWidth - 24f) / 2f, height)
    }
    if (width >= 2f * tileMinWidth + 12f && height >= mainMinHeight + 12f + tileMinHeight) {
        val mainHeight = max(mainMinHeight, 0.45f * height).coerceAtMost(height - 12f - tileMinHeight)
        return TabletWidgetLayout(false, width, mainHeight, (width - 12f) / 2f, height - mainHeight - 12f)
    }
    return null
}
