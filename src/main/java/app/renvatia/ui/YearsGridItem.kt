/*
 * Draws one grid cell per year in `items`, giving `YearCover` that year's post from `chapters`
 * (null when the map has no entry) and a click action.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.renvatia.net.LifeApi

class YearsGridItem(
    private val items: List<Int>,
    private val chapters: Map<Int, LifeApi.Post>,
    private val onOpenYear: (Int) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, i: Int) {
        val yr = items[i]
        // Keyed on callback and year, so the action object is rebuilt only when either one
        // changes.
        val onClick = remember(onOpenYear, yr) { OpenYearAction(onOpenYear, yr) }
        YearCover(age = yr, post = chapters[yr], onClick = onClick)
    }
}
