/*
 * Captures a subject, palette, scale, extra value and change mask as a two-argument function that
 * calls floatValueRestart when classId is 0 and rideMeterRestart for any other id.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class RiderDashboardLambda3(
    private val subject: Any,
    private val palette: RiderDashboardPalette,
    private val scale: Float,
    private val extra: Any,
    private val changed: Int,
    // Selects which of the shared lambda bodies invoke() runs.
    private val classId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The cast of extra to a generic function type is only checked against Function1 at runtime,
     * so its parameter and result types go unverified.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? = when (classId) {
        // Here subject must be a Float and extra a Modifier. The other branch needs a
        // RideMeterView and a function, so classId must match what was captured.
        0 -> floatValueRestart(
            subject as Float,
            palette,
            scale,
            extra as Modifier,
            changed,
            o as Composer,
            o1 as Int
        )

        else -> rideMeterRestart(
            subject as RideMeterView,
            palette,
            scale,
            extra as Function1<Any?, Unit>,
            changed,
            o as Composer,
            o1 as Int
        )
    }
}
