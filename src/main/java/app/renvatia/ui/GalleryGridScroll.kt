/*
 * Feeds the Int values of a snapshotFlow built on the grid into GalleryGridCollector, which
 * decides whether to load more. snapshotFlow emits only when the read value changes, and the call
 * suspends until its coroutine is cancelled.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.renvatia.media.MediaOriginal

internal suspend fun galleryGridScroll(
    grid: LazyGridState, page: Int,
    exhausted: MutableState<Boolean>, items: MutableState<List<MediaOriginal.Item>>,
    ctx: Context, kind: MutableState<MediaOriginal.Kind>, bucket: MutableState<MediaOriginal.Bucket?>
) {
    snapshotFlow(LifeChartsExternalLambda6(1, grid)).collect(GalleryGridCollector(page, exhausted, items, ctx, kind, bucket))
}

internal fun lastVisibleIndexLambda(st: LazyGridState): Int = lastVisibleIndex(st)

/**
 * Gives the index of the last item in the grid's visible layout. It falls back to 0 when nothing
 * is visible, such as an empty grid.
 */
private fun lastVisibleIndex(st: LazyGridState): Int =
    st.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
