/*
 * Saves the open page when the editor's effect is disposed. It compares the canvas stroke ids
 * against the known set shared with the editor. The save writes the strokes, the removed ids and
 * an optional thumbnail, then moves the baseline, bumps the counters and updates the thumbnail
 * cache. Sync status is refreshed last.
 */
package app.renvatia.pen

import android.content.Context

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import app.renvatia.net.PenApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class NotebookEditorOnDispose(
    private val page: PenApi.PageInfo?,
    private val view: PenCanvasView,
    private val known: MutableSet<Long>,
    private val pageLoaded: MutableState<Boolean>,
    private val changes: MutableIntState,
    private val saved: MutableIntState,
    private val sync: MutableState<Triple<PenSync, Int, String?>>,
    private val ctx: Context
) : DisposableEffectResult {
    override fun dispose() {
        // Saves the open page when the editor leaves; NonCancellable lets it finish.
        CoroutineScope(
            Dispatchers.Main + NonCancellable,
        ).launch {
            page?.let { pg ->
                val strokes = view.strokes
                val current = strokes.map { it.id }.toSet()
                // For example, known {1,2,3} and current {2,3,4} give removed {1} and added {4}.
                val removed = known subtract current
                val added = current subtract known
                // An unloaded page is never saved. An empty canvas with no honored removes is
                // skipped too, because added is then empty.
                if (pageLoaded.value && (current.isNotEmpty() || view.honoredRemoves.isNotEmpty() || added.isNotEmpty())) {
                    val empty = current.isEmpty() && removed.isNotEmpty()
                    // An empty canvas gets no thumbnail, and its cache entry is dropped after
                    // saving.
                    val shot = if (empty || current.isEmpty()) null
                    else PageThumbnails.forWorkBitmap(view.boardBitmap(), view.paper)
                    PenStore.save(ctx, pg.id, strokes, removed, shot, view.autoInk) {
                        // What is saved becomes the new baseline.
                        known.clear()
                        known.addAll(current)
                        changes.intValue += 1
                        // Setting saved equal to the bumped change count marks the page as saved
                        // up to now.
                        saved.intValue = changes.intValue
                        if (shot == null) ThumbnailCache.drop(pg.id)
                        else ThumbnailCache.offer(pg.id, shot)
                    }
                }
            }
            // This also runs when nothing was saved, and it returns early when there is no page.
            sync.value = ctx.penSyncStatus(page?.bookId ?: return@launch)
        }
    }
}
