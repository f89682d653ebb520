/*
 * Adapts NativeTripState to a two-Double callback. A classId of 0 routes to setSheetFull, and any
 * other value routes to setSheetDrag.
 */
package app.renvatia.ui

import kotlin.jvm.functions.Function2

/** Two-coordinate callbacks of the trip layout, picked by [classId]. */
internal class NativeTripDragLambda(
    private val classId: Int,
    private val state: NativeTripState,
) : Function2<Double, Double, Unit> {
    override fun invoke(a: Double, b: Double) = when (classId) {
        0 -> state.setSheetFull(a, b)
        else -> state.setSheetDrag(a, b)
    }
}
