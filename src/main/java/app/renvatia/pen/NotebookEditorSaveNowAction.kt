/*
 * Pushes the canvas strokes to the server: it erases strokes the server has but the canvas no
 * longer holds, then saves new strokes grouped by tool and updates serverStrokes to match.
 * changeTick counts edits and savedTick records the last edit flushed, and the loop runs until
 * they meet.
 */
package app.renvatia.pen

import app.renvatia.net.PenApi

internal suspend fun saveNow(
    pg: PenApi.PageInfo?,
    pen: PenCanvasView,
    serverStrokes: MutableSet<Long>,
    loaded: androidx.compose.runtime.MutableState<Boolean>,
    changeTick: androidx.compose.runtime.MutableIntState,
    savedTick: androidx.compose.runtime.MutableIntState,
    net: androidx.compose.runtime.MutableState<Boolean>,
    ctx: android.content.Context
) {
    if (pg == null || !loaded.value || !net.value || pen.mode != PenCanvasView.Mode.READ_WRITE) {
        // With a loaded page but no network or write access, pending edits are marked saved, so no
        // flush is attempted for them.
        if (pg != null && loaded.value) savedTick.intValue = changeTick.intValue
        return
    }
    val pageId = pg.id
    while (savedTick.intValue < changeTick.intValue) {
        val target = changeTick.intValue
        val current = pen.strokes.associateBy { it.id }
        val dels = (serverStrokes - current.keys).toList()
        // Strokes with fewer than two points are never sent.
        val puts = current.values.filter { it.pts.size >= 2 }.filter { it.id !in serverStrokes || it.id in dels }
        try {
            if (dels.isNotEmpty()) PenApi.eraseStrokes(ctx, pageId, dels)
            serverStrokes.removeAll(dels.toSet())
            val changed = puts.groupBy { StrokeStore.resolveTool(it.tool) }.mapValues { (_, list) ->
                list.map { s -> PenApi.StrokePayload(s.id, s.tool, s.color, s.width, s.opacity, s.pts.map { p -> listOf(p.x, p.y) }) }
            }
            if (changed.isNotEmpty()) {
                val saved = PenApi.saveStrokes(ctx, pageId, changed)
                pen.retireExcept(saved.keepIds)
                serverStrokes.removeAll(dels.toSet())
                serverStrokes.addAll(saved.saved)
            }
            // Mark only what was just flushed — strokes drawn while the
            // request was in flight are seen by the next loop pass.
            savedTick.intValue = target
        } catch (_: Exception) {
            // A failed request leaves savedTick behind changeTick, so the next call retries.
            return
        }
    }
}
