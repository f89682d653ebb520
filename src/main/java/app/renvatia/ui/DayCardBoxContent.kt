/*
 * Renders a day card's media as a justified mosaic inside a BoxWithConstraints scope. The class
 * holds the entries, a target row height and two tap callbacks. invoke caps and clamps the items,
 * packs their indices into rows greedily, derives one height per row, and then draws each tile
 * with its badges and overlays.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.renvatia.net.HomeApi
import app.renvatia.ui.Mono
import app.renvatia.ui.Txt

/** Body of a single-day card: a justified photo/video mosaic of up to
 *  18 items. Each row takes consecutive items (in order) until they
 *  fill the card width and is laid out at one height, with widths
 *  proportional to each item's own ratio. Shorts get a ▶ badge,
 *  geotagged items a place icon, and the last tile shows how many
 *  items were left out. */
internal class DayCardBoxContent(
    private val media: List<HomeApi.Entry>,
    private val thumb: Float,
    private val onOpen: (HomeApi.Entry) -> Unit,
    private val onPlace: (HomeApi.Entry) -> Unit,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: androidx.compose.foundation.layout.BoxWithConstraintsScope) {
        // Only the first 18 entries are laid out, but media keeps the full list so the overflow
        // count can still be computed; all lengths here are plain dp values.
        val items = media.take(18)
        val gap = 2f
        val maxWidth = scope.maxWidth.value
        // A missing ratio counts as square, and every ratio is clamped to 0.5625..1.8, so a 3.0
        // panorama lays out as 1.8 and no row's ratio sum can be zero when it is divided below.
        val ratios = items.map { (it.ratio ?: 1.0).coerceIn(0.5625, 1.8).toFloat() }
        // Greedy line-pack: append items until the natural width at the
        // target height reaches the card width, then close the row; a
        // closed row is later scaled so its tiles fill the card exactly.
        val rows = mutableListOf<List<Int>>()
        var cur = mutableListOf<Int>()
        var sum = 0f
        ratios.forEachIndexed { i, r ->
            cur += i; sum += r
            // Example with maxWidth 300 and thumb 100: ratios 1.0 and 1.5 give 2 + 250 = 252,
            // still short; adding 1.0 gives 4 + 350 = 354 ≥ 300, so indices 0..2 close one row.
            if ((cur.size - 1) * gap + thumb * sum >= maxWidth) {
                rows += cur.toList(); cur = mutableListOf(); sum = 0f
            }
        }
        // Items left after the last close form a trailing row; with empty media there are no rows
        // and the Column is empty.
        if (cur.isNotEmpty()) rows += cur.toList()
        Column(
            verticalArrangement = Arrangement.spacedBy(gap.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            rows.forEachIndexed { ri, idxs ->
                val ratioSum = idxs.sumOf { ratios[it].toDouble() }.toFloat()
                // A last row that doesn't fill the width keeps the target
                // height; every other row is scaled to fill it exactly.
                val h = if (ri == rows.lastIndex && (idxs.size - 1) * gap + thumb * ratioSum < maxWidth)
                    // Closed rows reached at least maxWidth at thumb height, so this only shrinks
                    // them: the row above gets (300 − 4) / 3.5 ≈ 84.6 dp.
                    thumb else (maxWidth - (idxs.size - 1) * gap) / ratioSum
                Row(horizontalArrangement = Arrangement.spacedBy(gap.dp), verticalAlignment = Alignment.Top) {
                    idxs.forEach { i ->
                        val e = items[i]
                        // Width is ratio times row height, so each tile keeps its clamped aspect
                        // and a scaled row's widths plus gaps sum to maxWidth.
                        Box(
                            Modifier.height(h.dp)
                                .width((ratios[i] * h).dp)
                                .pressable { onOpen(e) },
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Thumb(e.thumbUrl, Modifier.fillMaxSize())
                            // ▶ badge for shorts, own or shared
                            if (e.kind == "short" || e.sharedKind == "short") {
                                androidx.compose.material3.Text("▶",
                                    modifier = Modifier.align(Alignment.TopEnd).padding(gap.dp)
                                        .background(C.navy.copy(alpha = .55f), RectangleShape)
                                        .padding(horizontal = 3.dp),
                                    style = Txt.xs, color = C.onBlue)
                            }
                            // The place icon needs both coordinates, and its own pressable sends
                            // taps to onPlace rather than onOpen.
                            if (e.lat != null && e.lng != null) {
                                MonoIcon(Mono.place,
                                    Modifier.align(Alignment.BottomStart)
                                        .pressable { onPlace(e) }.padding(gap.dp),
                                    size = 12.dp, tint = C.onBlue)
                            }
                            // The overflow shade goes on the 18th tile only when media had more
                            // entries; for example, 25 entries show "7+".
                            if (i == items.lastIndex && media.size > items.size) {
                                Box(
                                    Modifier.fillMaxSize()
                                        .background(C.navy.copy(alpha = .55f), RectangleShape),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    androidx.compose.material3.Text("${media.size - items.size}+",
                                        color = C.onBlue, style = Txt.md,
                                        fontWeight = FontWeight.SemiBold)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
