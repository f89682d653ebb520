package app.renvatia.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import java.time.YearMonth

// Draw callback for the month heatmap; forwards the captured values to the drawing code.
class CalendarHeatmapDrawLambda(
    private val weekStart: Int,
    private val counts: Map<*, *>,
    private val month: YearMonth,
    private val fraction: Double,
    private val background: Long,
    private val columns: Int,
    private val accent: Long,
    private val border: Long,
    private val text: Long,
) : (DrawScope) -> Any {
    /**
     * Passes the captured values in constructor order with the draw scope last; every value is
     * fixed when the lambda is built.
     */
    override fun invoke(drawScope: DrawScope): Any =
        drawCalendarHeatmap(weekStart, counts, month, fraction, background, columns, accent, border, text, drawScope)
}
