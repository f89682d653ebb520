/*
 * Implements a one-argument function that carries an integer state holder and forwards it,
 * together with the cast argument, to the target picked by classId.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableIntState
import coil.compose.AsyncImagePainter

// Forwards to the lambda body selected by classId.
class AdultShelfLambda4(val classId: Int, val arg0: MutableIntState) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> AdultShelfKt.intStateAction0(arg0, p1 as AsyncImagePainter.State.Error)
        1 -> CalendarDayPanelCompact1.intSizeLambda(arg0, p1 as androidx.compose.ui.unit.IntSize)
        // This target takes the integer first and the holder second, the reverse of the order used
        // by the other branches.
        2 -> RiderDashboard4_1.integerLambda(p1 as Int, arg0)
        else -> AlarmSheetKt.boolLambda(arg0, p1 as Boolean)
    }
}
