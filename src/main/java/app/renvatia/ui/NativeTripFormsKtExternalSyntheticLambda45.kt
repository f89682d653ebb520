/*
 * Packs a NativeTripState, a no-argument callback and an Int into a function with the parameter
 * shape of a composable lambda, taking a Composer and an Int. invoke forwards all five values to a
 * method in NativeTripFormsKt for id 0, or in NativeTripChromeKt otherwise.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

// One class serves several lambdas; `$r8$classId` selects which body runs.
class `NativeTripFormsKt$$ExternalSyntheticLambda45`(state: NativeTripState?, callback: Function0<*>?, changed: Int, classId: Int) : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: NativeTripState? = state
    @JvmField val `f$1`: Function0<*>? = callback
    /**
     * This captured Int differs from the Int passed to invoke: `f$2` is fixed at construction,
     * while the invoke argument can differ on each call.
     */
    @JvmField val `f$2`: Int = changed

    override fun invoke(arg: Any?, arg1: Any?): Any? {
        val classId = `$r8$classId`
        val composer = arg as Composer?
        val intValue = arg1 as Int
        when (classId) {
            0 -> {
                val callback = `f$1`
                val changed = `f$2`
                return NativeTripFormsKt.`$r8$lambda$hvv_uQsaiQ24uN7Gaqp_nClm_wY`(`f$0`, callback, changed, composer,
                    intValue)
            }
            else -> {
                val callback = `f$1`
                val changed = `f$2`
                // Any id except 0 routes outside NativeTripFormsKt, to NativeTripChromeKt, with
                // the same argument order.
                return NativeTripChromeKt.`$r8$lambda$EYUIePBBvcZN5qSzLtea4TvnaNc`(`f$0`, callback, changed, composer,
                    intValue)
            }
        }
    }
}
