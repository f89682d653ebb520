/*
 * A no-argument callback that holds a string and two state holders. Invoke passes the two states
 * first and the string last to a helper, and the stored id decides which of four places that
 * helper comes from.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// D8$$SyntheticClass

class `SharedListsKt$$ExternalSyntheticLambda5`(
    @JvmField val `f$0`: String,
    @JvmField val `f$1`: MutableState<*>,
    @JvmField val `f$2`: MutableState<*>,
    @JvmField val `$r8$classId`: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // The class id selects which lambda body this instance stands for.
        return when (`$r8$classId`) {
            // Ids 0, 1 and 2 each have their own target; 3 and any other value fall through to
            // SharedTasksKt.
            0 -> SharedListsKt.`$r8$lambda$tuoL4srfTX6KB9gWqbfDvo8gSYc`(`f$1`, `f$2`, `f$0`)
            1 -> `MoneySheetsKt$ExpenseForm$5`.`$r8$lambda$FSU7V9S7T44apMPTdneGUeigLuc`(`f$1`, `f$2`, `f$0`)
            2 -> NativeTripPeopleKt.`$r8$lambda$pOgnZTTxoUX_pqF0f3z2qlg6qRs`(`f$1`, `f$2`, `f$0`)
            else -> SharedTasksKt.`$r8$lambda$myC7Hj23Lj527Ea7jv9wslPUT0g`(`f$1`, `f$2`, `f$0`)
        }
    }
}
