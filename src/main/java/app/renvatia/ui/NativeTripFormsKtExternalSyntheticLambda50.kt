/*
 * Captures a Boolean, a NativeTripState and a TripApi.Plan in a no-argument callback. invoke
 * passes all three, in field order, to one of two NativeTripFormsKt methods, chosen by the id
 * fixed at construction, and returns that method's result.
 */
package app.renvatia.ui

import app.renvatia.net.TripApi

// One class serves several lambdas; `$r8$classId` selects which body runs.
class `NativeTripFormsKt$$ExternalSyntheticLambda50`(flag: Boolean, state: NativeTripState?, plan: TripApi.Plan?, classId: Int) : Function0<Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: Boolean = flag
    @JvmField val `f$1`: NativeTripState? = state
    @JvmField val `f$2`: TripApi.Plan? = plan

    override fun invoke(): Any? {
        // Both branches differ only in the target method, so swapping the id swaps the action
        // while the arguments stay identical.
        when (`$r8$classId`) {
            0 -> {
                val plan = `f$2`
                return NativeTripFormsKt.`$r8$lambda$i1ZiLq0wUgOM1rsQiD8pj5ocGkM`(`f$0`, `f$1`, plan)
            }
            else -> {
                // Reached for every id other than 0.
                val plan = `f$2`
                return NativeTripFormsKt.`$r8$lambda$WQ3dhQd7afJ8qotbzFRYr57pYJk`(`f$0`, `f$1`, plan)
            }
        }
    }
}
