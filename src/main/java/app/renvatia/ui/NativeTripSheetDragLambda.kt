/*
 * Turns a drag distance into a sheet offset kept between minOffset and maxOffset, written to
 * sheetDrag.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import kotlin.jvm.functions.Function1

/** Drag callback of the trip map sheet; keeps the dragged offset between the two sheet positions. */
@Suppress("UNUSED_PARAMETER")
internal class NativeTripSheetDragLambda(
    private val minOffset: Float,
    private val maxOffset: Float,
    private val density: Density,
    private val threshold: Float,
    private val sheetFull: MutableState<Boolean>,
    private val sheetDrag: MutableState<Float?>,
) : Function1<Float, Unit> {
    override fun invoke(dragged: Float) {
        // The drag starts from the resting position. For example, with min 0, max 600 and a
        // collapsed sheet, a drag of -200 gives 400, and a drag of -800 clamps to 0.
        val start = if (sheetFull.value) minOffset else maxOffset
        sheetDrag.value = (start + dragged).coerceIn(minOffset, maxOffset)
    }
}
