/*
 * Flushes pending strokes on the current page, then asks the server for a new page after it and
 * moves to that page.
 */
package app.renvatia.pen

import app.renvatia.net.PenApi

private suspend fun addPageAndGo(
    ctx: android.content.Context,
    bookId: String,
    page: PenApi.PageInfo?,
    pages: androidx.compose.runtime.MutableState<List<PenApi.PageInfo>>,
    idx: androidx.compose.runtime.MutableIntState,
    pen: PenCanvasView,
    serverStrokes: MutableSet<Long>,
    loaded: androidx.compose.runtime.MutableState<Boolean>,
    changeTick: androidx.compose.runtime.MutableIntState,
    savedTick: androidx.compose.runtime.MutableIntState,
    net: androidx.compose.runtime.MutableState<Boolean>
) {
    saveNow(page, pen, serverStrokes, loaded, changeTick, savedTick, net, ctx)
    // On success the page is appended and idx points at it, so with three pages the new one gets
    // idx 3; on failure neither changes.
    runCatching { PenApi.addPage(ctx, bookId, page?.id) }.onSuccess { p ->
        pages.value = pages.value + p; idx.intValue = pages.value.size - 1
    }
}
