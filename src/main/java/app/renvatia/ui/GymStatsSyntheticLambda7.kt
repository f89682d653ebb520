/*
 * Stores a list, a LocalDate, a modifier and two Int masks in a function object that takes a
 * Composer and an Int. On each call it passes all of them to one of two GymStatsKt functions.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import java.time.LocalDate

// Dispatches to one of two composable lambdas, chosen by classId.
class GymStatsSyntheticLambda7(
    val list: List<*>,
    val date: LocalDate,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int,
    val classId: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(composerObj: Any?, flagsObj: Any?): Any? {
        // Only classId 0 picks the first target; every other value goes to the second.
        when (classId) {
            0 -> {
                // A non-Composer first argument or a non-Int second argument throws here.
                val composer = composerObj as Composer
                val intValue = flagsObj as Int
                return GymStatsKt.`$r8$lambda$RigHv6V7MI44fnvGbE2ZuoaElZU`(list, date, modifier, changed, defaults, composer, intValue)
            }
            else -> {
                val composer = composerObj as Composer
                val intValue = flagsObj as Int
                return GymStatsKt.`$r8$lambda$_BYVUuC7yuAIG5gkcth_SQHX0lE`(list, date, modifier, changed, defaults, composer, intValue)
            }
        }
    }
}
