/*
 * Lays out a two-column timeline. The first child sits at the top left, and every later child sits
 * in the right column, pushed down by a fixed offset. All children get the same fixed width, so
 * the two columns split the available width around a gap.
 */
package app.renvatia.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object DayTimelineMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        children: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // With maxWidth 400 and gapPx 16, nodeWidth is 200 - 16 = 184 and the right column starts
        // at x = 216. That leaves a 32 px space between the columns, and the right node ends
        // exactly at x = 400.
        val gapPx = S.lg.roundToPx()
        // Clamped to 1 so Constraints.fixedWidth never gets zero or a negative width when half the
        // width is no larger than the gap.
        val nodeWidth = ((constraints.maxWidth / 2) - gapPx).coerceAtLeast(1)
        val placeables = children.map { it.measure(Constraints.fixedWidth(nodeWidth)) }
        // Vertical offset of the right-column nodes below the first one
        val offsetPx = S.xxxl.roundToPx()
        // Only index 1 adds the offset. With heights 100 and 80, offsetPx 48 and sm 8, the height
        // is max(100, 128) + 8 = 136. max() throws on an empty list, so at least one child is
        // required.
        val height = placeables.mapIndexed { idx, p -> p.height + if (idx == 1) offsetPx else 0 }
            .max() + S.sm.roundToPx()
        // The layout always takes the full maxWidth, whatever the children's widths.
        return layout(constraints.maxWidth, height) {
            placeables.forEachIndexed { idx, placeable ->
                if (idx == 0) {
                    // The first child is pinned to the origin. placeRelative mirrors positions in
                    // right-to-left layouts.
                    placeable.placeRelative(0, 0)
                } else {
                    // Right column, shifted down by offsetPx
                    placeable.placeRelative(constraints.maxWidth / 2 + gapPx, offsetPx)
                }
            }
        }
    }
}
