/*
 * Deletes a page through PenApi and resets local page state only when the deletion succeeds.
 */
package app.renvatia.pen

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.PenApi

/** Delete the page, drop it from the list and keep the index within the remaining pages. */
internal suspend fun deletePageAndRefresh(
    context: Context,
    info: PenApi.PageInfo,
    changes: MutableIntState,
    saved: MutableIntState,
    pageLoaded: MutableState<Boolean>,
    pages: MutableState<List<PenApi.PageInfo>>,
    index: MutableIntState
) {
    // If deletePage throws, nothing below runs and all state stays as it was.
    runCatching { PenApi.deletePage(context, info.id) }.onSuccess {
        PenStore.forget(context, info.id)
        // Both change counters restart at zero and pageLoaded goes false.
        changes.intValue = 0
        saved.intValue = 0
        pageLoaded.value = false
        pages.value = pages.value.filter { it.id != info.id }
        // Clamps to the last remaining page: deleting the last of three pages at index 2 leaves
        // size 2 and index 1; an emptied list gives -1.
        index.intValue = index.intValue.coerceAtMost(pages.value.size - 1)
    }
}
