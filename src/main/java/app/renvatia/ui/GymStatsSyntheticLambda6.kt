/*
 * Stores three Longs and one untyped value in a one-argument draw callback. invoke casts its
 * argument to DrawScope and passes it, with the stored values, to a drawing function in GymStatsKt
 * or EqualizerPanelKt.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import app.renvatia.net.GymApi

// Dispatches to one of two draw lambdas, chosen by classId.
class GymStatsSyntheticLambda6(
    val first: Long,
    val captured: Any?,
    val second: Long,
    val third: Long,
    val classId: Int
) : (Any?) -> Any? {

    override fun invoke(scopeObj: Any?): Any? {
        when (classId) {
            0 -> {
                val scope = scopeObj as DrawScope
                // captured must match the classId: a GymApi.Week for 0 and a List otherwise, or
                // this cast throws.
                val week = captured as GymApi.Week
                return GymStatsKt.`$r8$lambda$IzmiBjxs_6cc4tYzTaRuyTCneIc`(first, week, second, third, scope)
            }
            else -> {
                val scope = scopeObj as DrawScope
                val list = captured as List<*>
                return EqualizerPanelKt.`$r8$lambda$8qGqRsAe1UZmRsqToaHChOWmy6U`(first, list, second, third, scope)
            }
        }
    }
}
