/*
 * Builds the gallery grid and routes its callbacks into shared MutableState holders. A tap either
 * moves the inspector to the tapped story when sidePreview is on, or writes that index to open.
 * Selection toggles ids in a set, and an on-this-day tap stores that story's position in memory.
 * Paging is offered while the page's total exceeds the loaded count, and loadMore receives every
 * holder it updates.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.StoriesApi
import kotlinx.coroutines.CoroutineScope

/**
 * Slot content for the gallery: justified grid with the on-this-day row.
 */
internal class StoriesGalleryContent(
    private val stories: List<StoriesApi.Story>,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val selected: MutableState<Set<String>>,
    private val sidePreview: MutableState<Boolean>,
    private val inspectedId: MutableState<String?>,
    private val open: MutableState<Int?>,
    private val onThisDay: MutableState<List<StoriesApi.Story>>,
    private val memory: MutableState<Int?>,
    private val page: MutableState<StoriesApi.Page?>,
    private val loadingMore: MutableState<Boolean>,
    private val more: MutableState<Boolean>,
    private val loadGeneration: MutableIntState,
    private val focusedDay: MutableState<Int?>,
    private val year: MutableState<Int>,
    private val error: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        // With no page loaded the total counts as 0, so canLoadMore is false until a page arrives.
        JustifiedGallery(
            stories = stories,
            selected = selected.value,
            onTap = remember(stories) {
                { index: Int ->
                    if (sidePreview.value) {
                        // Side preview: the inspector follows the tapped card.
                        inspectedId.value = stories.getOrNull(index)?.id
                    } else {
                        // The tap callback is remembered with stories as its key, so the index
                        // always refers to the list it was built with.
                        open.value = index
                    }
                }
            },
            onToggleSelect = remember { { id: String -> selected.toggleSelected(id) } },
            onThisDay = onThisDay.value,
            onOpenOnThisDay = remember {
                { id: String -> onThisDay.selectOnThisDayIndex(id, memory) }
            },
            canLoadMore = (page.value?.total ?: 0) > stories.size,
            loadingMore = loadingMore.value,
            onLoadMore = remember(scope, ctx) {
                {
                    loadMore(scope, page, more, loadingMore, loadGeneration, focusedDay, year, ctx, error)
                }
            },
            focusedDay = focusedDay.value,
        )
    }

    private fun MutableState<Set<String>>.toggleSelected(id: String) {
        val cur = this.value
        // A new set is assigned rather than changed in place; for example {a, b} toggling b gives
        // {a}, and toggling c gives {a, b, c}.
        this.value = if (id in cur) cur - id else cur + id
    }

    private fun MutableState<List<StoriesApi.Story>>.selectOnThisDayIndex(
        id: String,
        memory: MutableState<Int?>,
    ) {
        val idx = this.value.indexOfFirst { it.id == id }
        // An id missing from the on-this-day list maps to -1 and so clears memory to null.
        memory.value = idx.takeIf { it >= 0 }
    }
}
