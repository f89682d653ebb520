/*
 * Sends the notebook settings through PenApi and, only on success, stores the returned notebook
 * and repaints the canvas paper.
 */
package app.renvatia.pen

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.PenApi

/**
 * Saves the notebook's title, cover and paper, then shows the open page on its own paper, or on
 * the notebook's if the page has none. Failures are ignored.
 */
internal suspend fun updateNotebookAndPaper(
    ctx: Context,
    book: PenApi.Notebook,
    title: String,
    cover: String,
    paper: String,
    view: PenCanvasView,
    page: PenApi.PageInfo?,
    bookState: MutableState<PenApi.Notebook?>
) {
    runCatching { PenApi.update(ctx, book.id, title, cover, paper) }.onSuccess {
        bookState.value = it
        // The page's own paper wins. If it is null, the paper comes from the returned notebook,
        // not from the paper argument.
        view.paper = Paper.of(page?.paper ?: it.paper)
    }
}
