/*
 * Renders the chapter at a given index of the list as a 200 dp wide cover for a lazy row. Tapping
 * the cover opens the life view at that chapter's age through ChapterAgeClick.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.renvatia.net.HomeApi

// One chapter cover in the horizontal chapter list.
class ChapterItem(
    private val items: List<HomeApi.Chapter>,
    private val onOpenLife: (String?) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The click handler is remembered, keyed on the callback and the chapter, so it is rebuilt
        // only when either one changes.
        ChapterCover(item, Modifier.width(200.dp), remember(onOpenLife, item) { ChapterAgeClick(onOpenLife, item) })
    }
}
