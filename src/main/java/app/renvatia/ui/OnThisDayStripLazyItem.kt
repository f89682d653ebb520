/*
 * Renders one card of a lazy list, looking up its entry by index as the grid cell does. Every card
 * shares the height thumb while its width follows the entry's shape, so cards line up along their
 * top and bottom edges. The year label and tap handling match the grid cell.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.renvatia.net.HomeApi

// Thumb labelled with its year. Sized to the thumb height with width = height × aspect ratio
// (clamped to 0.5–2); when the entry has no positive ratio it's a square thumb. The whole card
// opens the entry.
@Composable
fun LazyItemScope.OnThisDayStripLazyItem(items: List<HomeApi.Entry>, i: Int, thumb: Dp, onOpen: (HomeApi.Entry) -> Unit) {
    val e = items[i]
    val ratio = e.ratio?.takeIf { it > 0.0 } ?: 1.0
    // With thumb 100.dp and ratio 1.5 the card is 150.dp wide. A ratio of 3.0 is clamped to 2.0,
    // giving 200.dp, and 0.2 is raised to 0.5, giving 50.dp.
    val width = thumb * ratio.coerceIn(0.5, 2.0).toFloat()
    val onTap = onOpen
    Box(Modifier.height(thumb).width(width).clickable { onTap(e) }) {
        Thumb(e.thumbUrl, Modifier.fillMaxSize())
        // The label appears only when at has at least four characters. Those four are taken as the
        // year.
        val year = e.at.take(4).takeIf { it.length == 4 }.orEmpty()
        if (year.isNotEmpty()) {
            Text(
                year, modifier = Modifier.align(Alignment.BottomStart)
                    .background(C.navy.copy(alpha = 0.7f), RectangleShape)
                    .padding(horizontal = 3.dp),
                color = C.onBlue, softWrap = false, maxLines = 1, style = Txt.xs
            )
        }
    }
}
