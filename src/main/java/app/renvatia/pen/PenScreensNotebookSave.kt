/*
 * Saves a page through PenStore with the canvas's autoInk flag, and folds in any strokes merged
 * during the save.
 */
package app.renvatia.pen

import android.content.Context
import android.graphics.Bitmap

import app.renvatia.net.PenApi

suspend fun saveNotebookResult(
    context: Context,
    page: PenApi.PageInfo,
    out: List<PenStroke>,
    deleted: Set<Long>,
    thumb: Bitmap,
    view: PenCanvasView,
    known: MutableSet<Long>
) = PenStore.save(
    context, page.id, out, deleted, thumb, view.autoInk
) { merged ->
    // Strokes merged in while saving are shown and counted as known.
    view.post {
        // Posted to the view so the canvas and the known set change on its thread.
        view.mergeIn(merged)
        known.addAll(merged.map { s -> s.id })
    }
}
