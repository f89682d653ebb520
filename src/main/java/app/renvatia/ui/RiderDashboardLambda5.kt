/*
 * Stores a subject, palette, scale and change mask and forwards them with the received Composer
 * and Int to labelRestart when classId is 0, otherwise to batteryRestart.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

class RiderDashboardLambda5(
    private val subject: Any,
    private val palette: RiderDashboardPalette,
    private val scale: Float,
    private val changed: Int,
    // Selects which of the shared lambda bodies invoke() runs.
    private val classId: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? = when (classId) {
        // Subject must be a String here but a BatteryInfo in the other branch. A mismatch throws
        // ClassCastException.
        0 -> labelRestart(
            subject as String,
            palette,
            scale,
            changed,
            o as Composer,
            o1 as Int
        )

        else -> batteryRestart(
            subject as BatteryInfo,
            palette,
            scale,
            changed,
            o as Composer,
            o1 as Int
        )
    }
}
