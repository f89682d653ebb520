/*
 * Keeps the monthly chart's scale, months, ticks, selected month, colours and stroke width, and
 * hands them with the DrawScope to drawMonthlyBars on each draw.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import app.renvatia.net.LifeApi

class LifeMonthlyChartDraw(
    val scale: LifeBarScale,
    val months: List<*>,
    val barColor: Long,
    val activeBarColor: Long,
    val ticks: List<*>,
    val lineColor: Long,
    val selected: LifeApi.Month,
    val labelColor: Long,
    val gridColor: Long,
    val strokeWidth: Float,
) : (DrawScope) -> Any? {

    override fun invoke(scope: DrawScope): Any? {
        return LifeMonthlyChartContent.drawMonthlyBars(
            scale, months, barColor, activeBarColor, ticks, lineColor, selected, labelColor, gridColor, strokeWidth,
            scope
        )
    }
}
