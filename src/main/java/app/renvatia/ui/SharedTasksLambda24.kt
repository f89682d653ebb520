/*
 * Binds two Compose MutableState holders into a no-argument callback and, on each call, hands them
 * to the top-level function picked by classId. The fields are typed MutableState<*>, so the casts
 * to specific value types are unchecked and never fail here. A holder with the wrong value type
 * only shows up when the called function reads or writes it.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import java.time.LocalDate

// File: app.renvatia.ui.SharedTasksLambda24
class SharedTasksLambda24(
    val classId: Int,
    val state: MutableState<*>,
    val otherState: MutableState<*>
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Branches 0 to 7 are matched exactly, and every other classId goes to the last branch,
        // which expects holders of the two portfolio draft types.
        return when (classId) {
            0 -> {
                sharedTasksLambda13(
                    state as MutableState<Boolean>,
                    otherState as MutableState<String>
                )
            }
            1 -> {
                sharedPlannerHomeLambda1(
                    state as MutableState<LocalDate?>,
                    otherState as MutableState<Long?>
                )
            }
            2 -> {
                // Cases 2, 3 and 4 take the same pair of String holders and differ only in the
                // function they reach.
                sharedSavingsLambda1(
                    state as MutableState<String>,
                    otherState as MutableState<String>
                )
            }
            3 -> {
                sharedSavingsLambda2(
                    state as MutableState<String>,
                    otherState as MutableState<String>
                )
            }
            4 -> {
                sharedSavingsLambda3(
                    state as MutableState<String>,
                    otherState as MutableState<String>
                )
            }
            5 -> {
                sharedWishesLambda1(
                    state as MutableState<String?>,
                    otherState as MutableState<Long?>
                )
            }
            6 -> {
                sharedWishesLambda2(
                    state as MutableState<String?>,
                    otherState as MutableState<Long?>
                )
            }
            7 -> {
                storiesScreenLambda1(
                    state as MutableState<Long?>,
                    otherState as MutableState<String?>
                )
            }
            else -> {
                thingsSheetsLambda1(
                    state as MutableState<PortfolioHoldingDraft?>,
                    otherState as MutableState<PortfolioTransactionDraft?>
                )
            }
        }
    }
}
