/*
 * Chooses a tablet widget arrangement from a DpSize and a scale, trying side by side first, then
 * stacked, and otherwise returning null. The minimum sizes grow with the scale, which is clamped
 * to at least 1.
 */
package app.renvatia.widget;

import androidx.compose.ui.unit.DpSize;

import kotlin.ranges.RangesKt;

public final class TabletWidgetLayoutKt {
    public static final TabletWidgetLayout tabletWidgetLayout(long size, float scale) {
        float width = DpSize.getWidth_D9Ej5fM(size) - 32.0f;
        float height = DpSize.getHeight_D9Ej5fM(size) - 28.0f;
        float clampedScale = RangesKt.coerceAtLeast(scale, 1.0f);
        float mainMinWidth = Math.max(344.0f, 280.0f * clampedScale);
        float mainMinHeight = 218.0f * clampedScale;
        float tileMinWidth = Math.max(156.0f, 128.0f * clampedScale);
        float tileMinHeight = 160.0f * clampedScale;
        // Side by side: main panel on the left, two tile columns on the right.
        if (width >= mainMinWidth + 24.0f + (tileMinWidth * 2.0f) && height >= mainMinHeight) {
            float preferredMainWidth = Math.max(mainMinWidth, 0.46f * width);
            float mainWidth = RangesKt.coerceAtMost(preferredMainWidth, (width - 24.0f) - (2.0f * tileMinWidth));
            return new TabletWidgetLayout(true, mainWidth, height, ((width - mainWidth) - 24.0f) / 2.0f, height);
        }
        // Stacked: main panel on top, two tiles side by side below.
        if (width >= (2.0f * tileMinWidth) + 12.0f && height >= mainMinHeight + 12.0f + tileMinHeight) {
            float preferredMainHeight = Math.max(mainMinHeight, 0.45f * height);
            float mainHeight = RangesKt.coerceAtMost(preferredMainHeight, (height - 12.0f) - tileMinHeight);
            return new TabletWidgetLayout(false, width, mainHeight, (width - 12.0f) / 2.0f, (height - mainHeight) - 12.0f);
        }
        return null;
    }
}
