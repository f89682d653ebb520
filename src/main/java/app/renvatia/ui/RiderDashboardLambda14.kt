/*
 * Keeps every argument of locationInfoRestart except the last two as fields, so each invoke()
 * repeats that same call with the Composer and Int it is handed, returning whatever
 * locationInfoRestart returns.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class RiderDashboardLambda14(
    private val ui: LocationInfoUi,
    private val gps: LiveGps,
    private val palette: RiderDashboardPalette,
    private val amount: Double,
    private val count: Int,
    private val scale: Float,
    private val enabled: Boolean,
    private val label: String,
    private val ratio: Double,
    private val onClick: () -> Unit,
    private val onChange: (Any?) -> Unit,
    private val modifier: Modifier,
    private val mask0: Int,
    private val mask1: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? {
        // The stored values keep their constructor order and the two invoke() arguments go last.
        // The first must be a Composer and the second an Int, or the casts throw
        // ClassCastException.
        return locationInfoRestart(
            ui,
            gps,
            palette,
            amount,
            count,
            scale,
            enabled,
            label,
            ratio,
            onClick,
            onChange,
            modifier,
            mask0,
            mask1,
            o as Composer,
            o1 as Int
        )
    }
}
