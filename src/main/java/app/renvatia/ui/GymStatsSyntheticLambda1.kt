/*
 * Holds a map, a flag, a modifier and two Int masks in a function object that Compose calls with a
 * Composer and an Int. Each call passes every stored value plus those two arguments on to a
 * GymStatsKt function.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Dispatches to one of two composable lambdas, chosen by classId.
class GymStatsSyntheticLambda1(
    val map: Map<*, *>,
    val flag: Boolean,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int,
    val classId: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(composerObj: Any?, flagsObj: Any?): Any? {
        // Only classId 0 picks the first target; every other value, not just 1, picks the second.
        when (classId) {
            0 -> {
                // These casts throw ClassCastException unless the caller passes a Composer and an
                // Int.
                val composer = composerObj as Composer
                val intValue = flagsObj as Int
                return GymStatsKt.`$r8$lambda$Mk01K5Alns4yLaB_iWhcX31Mp68`(map, flag, modifier, changed, defaults, composer, intValue)
            }
            else -> {
                val composer = composerObj as Composer
                val intValue = flagsObj as Int
                return GymStatsKt.`$r8$lambda$8ipf5kn1M0QAaTrKVjoWlal83Ew`(map, flag, modifier, changed, defaults, composer, intValue)
            }
        }
    }
}
