/*
 * Holds an Int and a MutableState, and forwards a no-argument call to one of twelve functions
 * across several screens, chosen by the stored id. Ids 0 to 10 each pick their own target, and any
 * other value goes to ShortsGridLambda2. Every target gets the Int first and the state second.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// Shared lambda holder; the class id picks which lambda body runs.
public class PassScreensLambda56(
    @JvmField public val `$total`: Int,
    @JvmField public val `$shorts`: MutableState<*>,
    @JvmField public val `$r8$classId`: Int
) : Function0<Any?> {
    /**
     * This constructor takes the state before the Int and reorders them, so `$uid` is stored as
     * `$shorts`. For example, (state, 3, 6) builds the same object as (3, state, 6), and invoking
     * it calls ExpenseFormLambda5 with 3 and state.
     */
    public constructor(
        `$uid`: MutableState<*>,
        `$total`: Int,
        `$r8$classId`: Int
    ) : this(`$total`, `$uid`, `$r8$classId`)

    /**
     * There are no arguments and no casts, so only the stored id and the two fields decide what
     * runs.
     */
    public override fun invoke(): Any? {
        when (`$r8$classId`) {
            0 -> {
                return passScreensLambda9(`$total`, `$shorts`)
            }
            1 -> {
                return GymPlanLambda4.`invoke$lambda$0`(`$total`, `$shorts`)
            }
            2 -> {
                return RoutineEditorLambda1.`invoke$lambda$0`(`$total`, `$shorts`)
            }
            3 -> {
                return RoutineEditorLambda1.`invoke$lambda$1`(`$total`, `$shorts`)
            }
            4 -> {
                return RoutineEditorLambda1.`invoke$lambda$2`(`$total`, `$shorts`)
            }
            5 -> {
                return WorkoutScreenLambda7.`invoke$lambda$0`(`$total`, `$shorts`)
            }
            6 -> {
                return ExpenseFormLambda5.`invoke$lambda$0`(`$total`, `$shorts`)
            }
            7 -> {
                return SeriesDetailPageLambda8.`invoke$lambda$0`(`$total`, `$shorts`)
            }
            8 -> {
                return NewNativeTripLambda3.`invoke$lambda$0`(`$total`, `$shorts`)
            }
            9 -> {
                return NewNativeTripLambda3.`invoke$lambda$1`(`$total`, `$shorts`)
            }
            10 -> {
                return NewNativeTripLambda3.`invoke$lambda$2`(`$total`, `$shorts`)
            }
            else -> {
                return ShortsGridLambda2.`invoke$lambda$0`(`$total`, `$shorts`)
            }
        }
    }
}
