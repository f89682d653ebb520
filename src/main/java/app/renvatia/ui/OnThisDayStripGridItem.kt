/*
 * Renders one cell of a lazy grid, looking up its entry by index rather than receiving it
 * directly. The cell is always thumb by thumb, whatever shape the entry has.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.renvatia.net.HomeApi

// One square cell of the On-this-day grid: the entry's thumbnail, with the year the memory is
// from in the bottom-start corner. Tapping the cell opens the entry.
@Composable
fun LazyGridItemScope.OnThisDayStripGridItem(items: List<HomeApi.Entry>, i: Int, thumb: Dp, onOpen: (HomeApi.Entry) -> Unit) {
    // items[i] throws if i is outside the list, so the grid must pass only indices within items.
    val e = items[i]
    val onTap = onOpen
    Box(Modifier.size(thumb).clickable { onTap(e) }) {
        Thumb(e.thumbUrl, Modifier.fillMaxSize())
        // The year is the first four characters of at, so "2019-06-03" gives "2019", while
        // anything shorter gives an empty string and no label.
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
