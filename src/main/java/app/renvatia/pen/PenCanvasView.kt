/*
 * The page a notebook is drawn on: a View that paints the paper and the strokes, and turns touch
 * into ink. Coordinates are page points (PAGE_W wide), scaled to the view's width. The pen, marker
 * and highlighter add a stroke when the finger lifts; the eraser takes off every stroke it touches
 * and notes its id until a save has it honoured; the hand tool leaves touch to the page's scroller.
 */
package app.renvatia.pen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.graphics.toArgb
import androidx.ink.brush.InputToolType
import androidx.ink.strokes.MutableStrokeInputBatch
import androidx.ink.strokes.Stroke
import androidx.ink.strokes.StrokeInput
import app.renvatia.ui.PenPalette
import kotlin.math.hypot

class PenCanvasView(context: Context) : View(context) {

    enum class Mode { READ_ONLY, READ_WRITE }

    var mode = Mode.READ_WRITE
    var tool = PenTool.Pen
    var paper = Paper.Lined
        set(value) { field = value; invalidate() }
    /** The colour auto ink is drawn in: the paper's own ink. */
    var autoInk: Int = PenPalette.current.ink.toArgb()
    /** A picked pen colour; null draws auto ink. */
    var inkColor: Int? = null
    /** Called after each stroke added or erased. */
    var onChange: () -> Unit = {}

    private val list = mutableListOf<PenStroke>()
    val strokes: List<PenStroke> get() = list.toList()
    /** Ids taken off with the eraser that the server may still hold. */
    val honoredRemoves = mutableSetOf<Long>()

    private var batch: MutableStrokeInputBatch? = null
    private var downAt = 0L
    private var lastId = 0L
    private val input = StrokeInput()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND; strokeJoin = Paint.Join.ROUND
    }

    private val scale: Float get() = if (width > 0) width / PAGE_W else 1f

    fun setStrokes(strokes: List<PenStroke>) {
        list.clear(); list.addAll(strokes.map { it.inInk(autoInk) }); honoredRemoves.clear(); invalidate()
    }

    /** Adds the strokes this page does not hold yet. */
    fun mergeIn(strokes: List<PenStroke>) {
        val have = list.map { it.id }.toSet()
        list.addAll(strokes.filter { it.id !in have }.map { it.inInk(autoInk) }); invalidate()
    }

    /** The server holds none of the erased ids but [keep]: the others are honoured. */
    fun retireExcept(keep: Collection<Long>) { honoredRemoves.retainAll(keep.toSet()) }

    /** The ink alone, on a clear bitmap of the view's size. */
    fun boardBitmap(): Bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        .also { drawInk(Canvas(it)) }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(PenPalette.current.page.toArgb())
        drawPaperLines(canvas, paper, width.toFloat(), height.toFloat(), PenPalette.current.rule.toArgb())
        drawInk(canvas)
    }

    private fun drawInk(canvas: Canvas) {
        for (s in list) {
            val pts = s.pts
            if (pts.isEmpty()) continue
            paint.color = s.color
            paint.alpha = (s.opacity * 255).toInt()
            paint.strokeWidth = s.width * scale
            val path = Path().apply {
                moveTo(pts[0].x * scale, pts[0].y * scale)
                pts.drop(1).forEach { lineTo(it.x * scale, it.y * scale) }
                if (pts.size == 1) lineTo(pts[0].x * scale + 0.1f, pts[0].y * scale)
            }
            canvas.drawPath(path, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (mode != Mode.READ_WRITE || tool == PenTool.Hand) return false
        val x = event.x / scale
        val y = event.y / scale
        if (tool == PenTool.Eraser) {
            val hit = list.filter { s -> s.pts.any { hypot(it.x - x, it.y - y) <= ERASE_RADIUS + s.width / 2 } }
            if (hit.isNotEmpty()) {
                list.removeAll(hit); honoredRemoves.addAll(hit.map { it.id }); invalidate(); onChange()
            }
            return true
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downAt = event.eventTime; batch = MutableStrokeInputBatch(); add(event, x, y) }
            MotionEvent.ACTION_MOVE -> add(event, x, y)
            MotionEvent.ACTION_UP -> {
                add(event, x, y)
                val b = batch ?: return true
                batch = null
                val kind = when (tool) { PenTool.Marker -> PenBrush.Marker; PenTool.Highlighter -> PenBrush.Highlighter; else -> PenBrush.Pen }
                val color = when (kind) {
                    PenBrush.Highlighter -> PenPalette.current.highlights.first().toArgb()
                    else -> inkColor ?: autoInk
                }
                val size = when (kind) { PenBrush.Pen -> 3f; PenBrush.Marker -> 8f; PenBrush.Highlighter -> 20f }
                lastId = maxOf(System.currentTimeMillis(), lastId + 1)
                list += PenStroke(lastId, kind, Stroke(penBrush(kind, color, size), b), auto = kind != PenBrush.Highlighter && inkColor == null)
                invalidate(); onChange()
            }
            MotionEvent.ACTION_CANCEL -> batch = null
        }
        return true
    }

    private fun add(event: MotionEvent, x: Float, y: Float) {
        val type = if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) InputToolType.STYLUS else InputToolType.TOUCH
        input.update(x, y, event.eventTime - downAt, type, pressure = event.pressure.coerceIn(0f, 1f))
        batch?.add(input)
        invalidate()
    }

    companion object {
        private const val ERASE_RADIUS = 12f

        /** Paper lines in [color] over a [w] x [h] canvas; blank paper draws nothing. */
        fun drawPaperLines(canvas: Canvas, paper: Paper, w: Float, h: Float, color: Int) {
            val p = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color; strokeWidth = 1f }
            val step = w / 28f
            if (step <= 0f) return
            var y = step
            while (y < h) {
                when (paper) {
                    Paper.Lined, Paper.Grid -> canvas.drawLine(0f, y, w, y, p)
                    Paper.Dots -> { var x = step; while (x < w) { canvas.drawCircle(x, y, 1.5f, p); x += step } }
                    Paper.Blank -> return
                }
                y += step
            }
            if (paper == Paper.Grid) { var x = step; while (x < w) { canvas.drawLine(x, 0f, x, h, p); x += step } }
        }
    }
}
