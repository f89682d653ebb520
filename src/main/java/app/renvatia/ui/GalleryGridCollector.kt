/*
 * Receives index values from a flow and appends another page of gallery items when the value nears
 * the end of the loaded list. It stops loading for good once exhausted is set.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.media.MediaOriginal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class GalleryGridCollector(
    private val page: Int,
    private val exhausted: androidx.compose.runtime.MutableState<Boolean>,
    private val items: androidx.compose.runtime.MutableState<List<MediaOriginal.Item>>,
    private val ctx: Context,
    private val kind: androidx.compose.runtime.MutableState<MediaOriginal.Kind>,
    private val bucket: androidx.compose.runtime.MutableState<MediaOriginal.Bucket?>
) : FlowCollector<Int> {
    override suspend fun emit(v: Int) {
        // Load the next page once the last visible item is within 24 of the end.
        if (exhausted.value || v < items.value.size - 24 || items.value.isEmpty()) return
        // Runs the fetch on the IO dispatcher so the media query stays off the collecting thread.
        val more = withContext(Dispatchers.IO) {
            galleryGridMore(ctx, page, items, kind, bucket)
        }
        val next = items.value + more
        // Keeps only the first item per id, so items repeated across pages drop out. With 100
        // items, the check above lets v = 76 through but not 75.
        items.value = next.distinctBy { it.id }
        // A short page marks the end: page 60 returning 40 stops further loads. An empty result
        // from a failed fetch also counts as short.
        if (more.size < page) exhausted.value = true
    }
}
