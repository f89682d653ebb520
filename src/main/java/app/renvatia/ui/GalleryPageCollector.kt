/*
 * Turns a stream of visible indices into paging: near the end of the list it loads more items on
 * the IO dispatcher and appends them, and a short result stops further loads.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.media.MediaOriginal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class GalleryPageCollector(
    private val itemsState: MutableState<List<MediaOriginal.Item>>,
    private val exhaustedState: MutableState<Boolean>,
    private val kindState: MutableState<Boolean>,
    private val bucketState: MutableState<String>,
    private val ctx: Context,
    private val page: Int,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Only load more once the visible index is within 24 items of the end.
        if (exhaustedState.value || value < itemsState.value.size - 24 || itemsState.value.isEmpty()) return
        val more = withContext(Dispatchers.IO) { loadGalleryMore(ctx, page, itemsState, kindState, bucketState) }
        // distinctBy keeps first occurrences, so an id already shown is never added twice and
        // shown items keep their order.
        itemsState.value = (itemsState.value + more).distinctBy { it.id }
        // For example, page 30 returning 12 items marks the end.
        if (more.size < page) exhaustedState.value = true
    }
}
