/*
 * Saves the open page, then asks PenApi for a new page and splices it into the local list just
 * after the current position.
 */
package app.renvatia.pen

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.PenApi

/** Save the current page, then insert a new page after it and jump to it. */
internal suspend fun saveAndAddPage(
    info: PenApi.PageInfo?,
    view: PenCanvasView,
    baseline: MutableSet<Long>,
    pageLoaded: MutableState<Boolean>,
    changes: MutableIntState,
    saved: MutableIntState,
    sync: MutableState<Boolean>,
    context: Context,
    bookId: String,
    pages: MutableState<List<PenApi.PageInfo>>,
    index: MutableIntState
) {
    // Both calls are suspending and run in order, so addPage starts only after saveNow returns.
    saveNow(info, view, baseline, pageLoaded, changes, saved, sync, context)
    // A failed addPage is swallowed, leaving pages and index unchanged.
    runCatching { PenApi.addPage(context, bookId, info?.id) }.onSuccess { added ->
        val list = pages.value
        val pos = index.intValue + 1
        // Example: list [A,B,C] with index 0 gives pos 1, so the list becomes [A,new,B,C].
        pages.value = list.take(pos) + added + list.drop(pos)
        // Moving index to pos makes the added page current.
        index.intValue = pos
    }
}
