/*
 * Decodes the wordmark mask and an eight-cell walking-cat atlas once and keeps them in a lazily
 * built shared instance. The atlas is split into a 4x2 grid of equal-size cells, and each cell is
 * redrawn into its own bitmap. While the cells are drawn, one bounding rectangle of pixels with
 * alpha above 24 is widened across all of them. Every cell is then cropped to that shared
 * rectangle, so all frames have the same size and alignment when the animation swaps them.
 */
package app.renvatia.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import app.renvatia.core.design.R
import kotlin.math.roundToInt

internal class FooterWordmarkAssets(
    val mask: Bitmap,
    val frames: List<Bitmap>,
) {
    companion object {
        @Volatile
        private var shared: FooterWordmarkAssets? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the assets are loaded, and
         * the second check inside synchronized stops two threads from decoding twice. The first
         * Resources passed in wins, and later ones are ignored.
         */
        fun cached(resources: Resources): FooterWordmarkAssets =
            shared ?: synchronized(this) {
                shared ?: load(resources).also { shared = it }
            }

        /** Cuts the 4x2 cat atlas into frames and trims them all to their common visible bounds. */
        private fun load(resources: Resources): FooterWordmarkAssets {
            // inScaled = false keeps both bitmaps at their stored pixel size instead of scaling
            // them for screen density.
            val options = BitmapFactory.Options().apply { inScaled = false }
            val mask = requireNotNull(
                BitmapFactory.decodeResource(resources, R.drawable.brand_wordmark, options),
            )
            val atlas = requireNotNull(
                BitmapFactory.decodeResource(resources, R.drawable.footer_cat_walk, options),
            )
            // Ceiling division makes a cell as large as the widest column, so an atlas 1001 wide
            // gives cells 251 wide.
            val cellWidth = (atlas.width + 3) / 4
            val cellHeight = (atlas.height + 1) / 2
            // The rectangle starts inverted, with left and top at the cell size and right and
            // bottom at zero, so the first visible pixel sets all four edges; if no pixel passes,
            // its width stays non-positive and the later check throws.
            val visible = Rect(cellWidth, cellHeight, 0, 0)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            val pixels = IntArray(cellWidth * cellHeight)
            val cells = List(8) { index ->
                val column = index % 4
                val row = index / 4
                // Each edge is rounded from a fractional split, so neighbouring cells share their
                // edges; at width 1001, column 1 spans 250 to 501.
                val source = Rect(
                    (atlas.width * column / 4f).roundToInt(),
                    (atlas.height * row / 2f).roundToInt(),
                    (atlas.width * (column + 1) / 4f).roundToInt(),
                    (atlas.height * (row + 1) / 2f).roundToInt(),
                )
                Bitmap.createBitmap(cellWidth, cellHeight, Bitmap.Config.ARGB_8888).also { target ->
                    Canvas(target).drawBitmap(
                        atlas,
                        source,
                        Rect(0, 0, cellWidth, cellHeight),
                        paint,
                    )
                    // One pixel buffer is reused for every cell, and each read overwrites all of
                    // it because every cell is the same size.
                    target.getPixels(pixels, 0, cellWidth, 0, 0, cellWidth, cellHeight)
                    pixels.forEachIndexed { pixelIndex, color ->
                        if (Color.alpha(color) > 24) {
                            val x = pixelIndex % cellWidth
                            val y = pixelIndex / cellWidth
                            visible.left = minOf(visible.left, x)
                            visible.top = minOf(visible.top, y)
                            visible.right = maxOf(visible.right, x + 1)
                            visible.bottom = maxOf(visible.bottom, y + 1)
                        }
                    }
                }
            }
            atlas.recycle()
            check(visible.width() > 0 && visible.height() > 0) { "Cat atlas has no visible alpha" }
            // createBitmap can return the source itself when the crop covers the whole cell, so a
            // cell is recycled only when a new copy was made.
            val crisp = cells.map { cell ->
                Bitmap.createBitmap(
                    cell,
                    visible.left,
                    visible.top,
                    visible.width(),
                    visible.height(),
                ).also { if (it !== cell) cell.recycle() }
            }
            return FooterWordmarkAssets(mask, crisp)
        }
    }
}
