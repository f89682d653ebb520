/*
 * Page thumbnails: a small picture of a page (its paper under its ink) made when the page is saved,
 * and the latest one of each page kept in memory for the page strip.
 */
package app.renvatia.pen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.LruCache
import androidx.compose.ui.graphics.toArgb
import app.renvatia.ui.PenPalette

object PageThumbnails {
    private const val WIDTH = 240

    /** The board's ink over [paper], scaled to WIDTH pixels wide. */
    fun forWorkBitmap(board: Bitmap, paper: Paper): Bitmap {
        val h = (board.height * WIDTH / board.width.coerceAtLeast(1)).coerceAtLeast(1)
        return Bitmap.createBitmap(WIDTH, h, Bitmap.Config.ARGB_8888).also { out ->
            val c = Canvas(out)
            c.drawColor(PenPalette.current.page.toArgb())
            PenCanvasView.drawPaperLines(c, paper, WIDTH.toFloat(), h.toFloat(), PenPalette.current.rule.toArgb())
            c.drawBitmap(board, null, Rect(0, 0, WIDTH, h), null)
        }
    }
}

object ThumbnailCache {
    private val cache = LruCache<String, Bitmap>(64)
    fun get(pageId: String): Bitmap? = cache.get(pageId)
    fun offer(pageId: String, thumb: Bitmap) { cache.put(pageId, thumb) }
    fun drop(pageId: String) { cache.remove(pageId) }
}
