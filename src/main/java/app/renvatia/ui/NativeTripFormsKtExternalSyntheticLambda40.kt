/*
 * Wraps a handler that receives a nullable String. invoke passes it, after a captured
 * NativeTripState and TripApi.Plan, to one of two NativeTripFormsKt methods, and the argument
 * order is the same in both.
 */
package app.renvatia.ui

import app.renvatia.net.TripApi

// One class serves several lambdas; `$r8$classId` selects which body runs.
class `NativeTripFormsKt$$ExternalSyntheticLambda40`(state: NativeTripState?, plan: TripApi.Plan?, classId: Int) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: NativeTripState? = state
    @JvmField val `f$1`: TripApi.Plan? = plan

    override fun invoke(arg: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                val plan = `f$1`
                // The cast is done inside each branch, so both paths accept null and throw only on
                // a non-String.
                val text = arg as String?
                return NativeTripFormsKt.`$r8$lambda$78Gnxgo42Wl2K97WbLPY5JiXyD8`(`f$0`, plan, text)
            }
            else -> {
                // Every id other than 0 lands here.
                val plan = `f$1`
                val text = arg as String?
                return NativeTripFormsKt.`$r8$lambda$wYGiZUxvevxxpvxY2E1YI4SlUK4`(`f$0`, plan, text)
            }
        }
    }
}
