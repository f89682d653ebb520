/*
 * Builds the notebook editor's overflow menu entries. Each entry first closes the menu, then acts
 * on the open page through Compose state that the caller owns and shares. Discard wipes the stored
 * edits and reloads the strokes. A paper entry changes the canvas and the page list at once, then
 * saves the paper through PenApi. Delete removes the page on the server and then on disk, and only
 * on success trims the list and resets the page counters.
 */
package app.renvatia.pen

import android.content.Context

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Done
import androidx.compose.material.icons.outlined.RemoveCircleOutline
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.net.PenApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The entries of the editor's overflow menu: a page action, one entry per [Paper] and deleting
 * the open page.
 */
@Composable
internal fun ColumnScope.PenScreensNotebookEditorMenu(
    scope: CoroutineScope,
    page: PenApi.PageInfo?,
    view: PenCanvasView,
    known: MutableSet<Long>,
    ctx: Context,
    bookId: String,
    index: MutableIntState,
    menu: MutableState<Boolean>,
    pageLoaded: MutableState<Boolean>,
    changes: MutableIntState,
    saved: MutableIntState,
    sync: MutableState<Triple<PenSync, Int, String?>>,
    pages: MutableState<List<PenApi.PageInfo>>,
    book: MutableState<PenApi.Notebook?>,
) {
    // Drops this page's edits, then re-reads it from disk.
    DropdownMenuItem(
        text = { Text(stringResource(R.string.pen_discard_changes)) },
        onClick = {
            menu.value = false
            scope.launch {
                // With no open page the coroutine ends here, but the menu has already closed.
                val pg = page ?: return@launch
                PenStore.clearEdits(ctx, pg.id)
                // Sync status is read again after the edits are cleared, so the indicator matches
                // the store.
                sync.value = ctx.penSyncStatus(bookId)
                val strokes = PenStore.load(ctx, pg.id)
                view.setStrokes(strokes)
                // The known ids become exactly the reloaded ones, so a later save sees nothing
                // added or removed for them.
                known.clear(); known.addAll(strokes.map { s -> s.id })
                changes.intValue = 0
            }
        },
        leadingIcon = { Icon(Icons.Outlined.Delete, contentDescription = null) })
    // Switches the open page to the picked paper and keeps the page list in step.
    for (p in Paper.entries)
        DropdownMenuItem(
            text = { Text(stringResource(p.shortRes())) },
            onClick = {
                menu.value = false
                page?.let { pg ->
                    val old = view.paper
                    view.paper = p
                    // Only the entry with the open page's id is copied with the new paper key, so
                    // the list shows the change before the server call.
                    pages.value = pages.value.map {
                        if (it.id == pg.id) it.copy(paper = p.key) else it
                    }
                    scope.launch {
                        val b = book.value ?: return@launch
                        // The notebook keeps its title and cover and takes the picked paper key.
                        // On failure the book state stays as it was, and the canvas and page
                        // list go back to the previous paper.
                        runCatching { PenApi.update(ctx, bookId, b.title, b.cover, p.key) }
                            .onSuccess { book.value = it }
                            .onFailure {
                                if (view.paper == p) view.paper = old
                                pages.value = pages.value.map {
                                    if (it.id == pg.id && it.paper == p.key) it.copy(paper = pg.paper) else it
                                }
                            }
                    }
                }
            },
            // Ticks the paper the page is on.
            leadingIcon = {
                if (view.paper == p) Icon(Icons.Outlined.Done, contentDescription = null)
            })
    DropdownMenuItem(
        text = { Text(stringResource(R.string.pen_delete_last_page)) },
        onClick = {
            menu.value = false
            page?.let { pg ->
                // A notebook keeps at least one page.
                if (pages.value.size <= 1) return@let
                scope.launch {
                    // The local delete runs only if the server delete returned. An exception from
                    // either call skips every state change below.
                    runCatching { PenApi.deletePage(ctx, pg.id); PenStore.delete(ctx, pg.id) }
                        .onSuccess {
                            pages.value = pages.value.filterNot { it.id == pg.id }
                            // Keeps the index inside the shorter list. For example, with 3 pages
                            // and index 2, deleting leaves 2 pages and the index becomes 1, while
                            // an index of 0 stays 0.
                            index.intValue =
                                index.intValue.coerceAtMost(pages.value.size - 1)
                            // The page now at the index counts as not loaded, and both counters
                            // start again from zero.
                            pageLoaded.value = false
                            changes.intValue = 0
                            saved.intValue = 0
                        }
                        .onFailure { toastFailure(ctx, it, R.string.penDeleteFailed) }
                }
            }
        },
        leadingIcon = {
            Icon(
                Icons.Outlined.RemoveCircleOutline,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error)
        })
}
