/*
 * Makes a one-argument function that takes an Int and calls NativeTripFormsKt with a stored Int, a
 * NativeTripState and a TripApi.Stop. The Int from each call is appended last, so the caller's
 * value follows the three captured ones.
 */
package app.renvatia.ui

import app.renvatia.net.TripApi

// One class serves several lambdas; `$r8$classId` selects which body runs.
class `NativeTripFormsKt$$ExternalSyntheticLambda30`(value: Int, state: NativeTripState?, stop: TripApi.Stop?, classId: Int) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: Int = value
    @JvmField val `f$1`: NativeTripState? = state
    @JvmField val `f$2`: TripApi.Stop? = stop

    override fun invoke(arg: Any?): Any? {
        val classId = `$r8$classId`
        // The argument is unboxed before the id is checked, so a null or non-Int argument throws
        // whichever branch would run.
        val intValue = arg as Int
        when (classId) {
            0 -> {
                val state = `f$1`
                val stop = `f$2`
                return NativeTripFormsKt.`$r8$lambda$pw3bhO0OStdg50dqydG3_ES2khU`(`f$0`, state, stop, intValue)
            }
            else -> {
                val state = `f$1`
                val stop = `f$2`
                return NativeTripFormsKt.`$r8$lambda$CO_sCVBAw8SYXlUBQtvu8bZwrtQ`(`f$0`, state, stop, intValue)
            }
        }
    }
}
