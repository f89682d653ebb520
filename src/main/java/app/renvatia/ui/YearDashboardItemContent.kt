/*
 * Renders one year-dashboard row as a 76dp thumbnail of the item's path string that opens stories
 * when clicked.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class YearDashboardItemContent(
    private val items: List<Pair<String, *>>,
    private val onOpenStories: (Int?) -> Unit,
    private val firstYear: Int?,
) : (@Composable (LazyItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(s: LazyItemScope, i: Int) {
        val path = items[i].first
        // Every row opens stories at the same firstYear rather than at its own item, and
        // remembering keyed on both inputs reuses one callable until either changes.
        val onClick = remember(onOpenStories, firstYear) { YearDashboardOpenStories(onOpenStories, firstYear) }
        Thumb(path, Modifier.size(76.dp).clickable(onClick = onClick))
    }
}
