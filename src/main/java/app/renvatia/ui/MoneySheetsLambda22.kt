/*
 * Captures eleven values and replays them, in declaration order, into moneySheetsDraw22 each time
 * it is invoked with a DrawScope; there is no branching.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawScope
import java.time.YearMonth

// Draw lambda that forwards its captured values to moneySheetsDraw22
class MoneySheetsLambda22(
    val index: Int,
    val totals: Map<*, *>,
    val month: YearMonth,
    val start: Long,
    val ratio: Double,
    val count: Int,
    val amount0: Long,
    val amount1: Long,
    val amount2: Long,
    val amount3: Long,
    val state: MutableState<*>,
) : Function1<Any?, Any?> {
    /**
     * The argument must be a DrawScope; null or any other type throws on the cast before drawing
     * starts.
     */
    override fun invoke(drawScope: Any?): Any? = moneySheetsDraw22(
        index, totals, month, start, ratio, count, amount0, amount1, amount2, amount3, state,
        drawScope as DrawScope,
    )
}
