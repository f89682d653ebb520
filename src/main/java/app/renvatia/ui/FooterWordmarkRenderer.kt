/*
 * Draws the wordmark in a 282x140 design space that is scaled to fit the frame and centred in it.
 * A tinted, shadowed copy of the mask is drawn slightly offset beneath as relief. Inside an
 * offscreen layer, the mask sets the shape, the pearl gradient fills it with SRC_IN, and the sheen
 * band and the cat frame are painted with SRC_ATOP so they appear only on the letters.
 * FooterWordmarkTiming turns the single progress value into the sheen position, the cat position
 * and the cat frame, and either effect can be absent.
 */
package app.renvatia.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader

/** Draws the footer wordmark with its relief, pearl body, sheen sweep and walking cat. */
internal class FooterWordmarkRenderer(
    private val assets: FooterWordmarkAssets,
    private val look: FooterWordmarkStyle,
) {
    /**
     * The gradient runs down the 140-unit mark height; look.pearl must hold exactly four colours
     * to match the four stops, or LinearGradient throws.
     */
    private val bodyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = LinearGradient(
            0f,
            0f,
            0f,
            140f,
            look.pearl,
            floatArrayOf(0f, 0.40f, 0.66f, 1f),
            Shader.TileMode.CLAMP,
        )
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val depthPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        colorFilter = PorterDuffColorFilter(look.relief, PorterDuff.Mode.SRC_IN)
        // The shadow has a blur of 5 units and is offset 3 units down, in the scaled design space.
        setShadowLayer(5f, 0f, 3f, look.shadow)
    }
    private val catPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        // An alpha of 219 out of 255 lets the pearl body show faintly through the cat; with no
        // tint, the cat keeps its own colours.
        alpha = 219
        look.catTint?.let { colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN) }
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val sheenMatrix = Matrix()
    private val sheenPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = LinearGradient(
            -55f,
            -16f,
            30f,
            156f,
            intArrayOf(0, look.sheenSoft, look.sheenPeak, 0),
            floatArrayOf(0f, 0.47f, 0.55f, 1f),
            Shader.TileMode.CLAMP,
        )
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }
    private val markBounds = RectF(0f, 0f, 282f, 140f)
    /**
     * The layer reaches 16 units beyond the mark on every side, and the sheen gradient's endpoints
     * are set in this same space.
     */
    private val layerBounds = RectF(-16f, -16f, 298f, 156f)
    private val catBounds = RectF()

    fun draw(canvas: Canvas, frameWidth: Float, frameHeight: Float, progress: Float) {
        val restore = canvas.save()
        // For a 564x200 frame, the scale is min(2, 1.43) = 1.43; the mark is 403 wide, so it is
        // shifted about 81 right and 0 down.
        val scale = minOf(frameWidth / 282f, frameHeight / 140f)
        canvas.translate(
            (frameWidth - 282f * scale) * 0.5f,
            (frameHeight - 140f * scale) * 0.5f,
        )
        canvas.scale(scale, scale)

        canvas.save()
        canvas.translate(1.5f, 2f)
        canvas.drawBitmap(assets.mask, null, markBounds, depthPaint)
        canvas.restore()

        val compositeRestore = canvas.saveLayer(layerBounds, null)
        canvas.drawBitmap(assets.mask, null, markBounds, maskPaint)
        canvas.drawRect(layerBounds, bodyPaint)
        FooterWordmarkTiming.INSTANCE.sheenProgress(progress)?.let { sheen ->
            sheenMatrix.setTranslate(-126f + 514f * sheen, 0f)
            sheenPaint.shader.setLocalMatrix(sheenMatrix)
            canvas.drawRect(layerBounds, sheenPaint)
        }
        FooterWordmarkTiming.INSTANCE.catProgress(progress)?.let { catX ->
            val frame = assets.frames[FooterWordmarkTiming.INSTANCE.catFrame(progress)]
            // The cat is always 113 units wide, and its height follows the frame's aspect ratio,
            // with its feet at y = 138.
            val height = 113f * frame.height / frame.width
            // A catX of 0 puts the cat just off the left edge at -113, and 1 puts it just off the
            // right edge at 282.
            val left = -113f + (282f + 113f) * catX
            catBounds.set(left, 138f - height, left + 113f, 138f)
            canvas.drawBitmap(frame, null, catBounds, catPaint)
        }
        // The layer must be composited first, and only then the outer save is undone to drop the
        // scale and translate.
        canvas.restoreToCount(compositeRestore)
        canvas.restoreToCount(restore)
    }
}
