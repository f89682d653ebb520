/*
 * Wraps a float and one captured object as a one-argument function whose invoke() picks one of
 * three helpers by classId, casting the target and argument to the types that helper needs.
 */
package app.renvatia.ui

import android.app.Activity
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density

class RiderDashboardLambda1(
    private val value: Float,
    // Selects which of the shared lambda bodies invoke() runs.
    private val classId: Int,
    private val target: Any,
) : Function1<Any?, Any?> {
    /**
     * classId is fixed at 0 here, so invoke() always runs the activity disposable-effect branch.
     */
    constructor(activity: Activity, f: Float) : this(f, 0, activity)

    override fun invoke(o: Any?): Any? = when (classId) {
        0 -> activityDisposableEffect(
            target as Activity,
            value,
            o as DisposableEffectScope
        )

        // Any classId other than 0 or 1 falls through to computeWithDensity, and a mismatched
        // target or argument type throws ClassCastException.
        1 -> CalendarDayPanelCompact1.updateFloatState(
            value,
            target as MutableFloatState,
            o as Float
        )

        else -> CalendarDayPanelCompact1.computeWithDensity(
            value,
            target as Density,
            o as Density
        )
    }
}
