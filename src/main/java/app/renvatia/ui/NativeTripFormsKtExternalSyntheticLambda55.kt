/*
 * Holds a TripSchedule.Stop, a nullable String, a nullable Int and an Int, and exposes them as a
 * two-argument function taking a Composer and an Int. invoke appends those two call arguments to
 * the four stored values and forwards all six to one of two NativeTripFormsKt methods.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.TripSchedule

// One class serves several lambdas; `$r8$classId` selects which body runs.
class `NativeTripFormsKt$$ExternalSyntheticLambda55`(
    stop: TripSchedule.Stop?,
    text: String?,
    number: Int?,
    changed: Int,
    classId: Int
) : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: TripSchedule.Stop? = stop
    @JvmField val `f$1`: String? = text
    /**
     * May be null, and is forwarded as a boxed Int without being unboxed, so a null here never
     * throws in this class.
     */
    @JvmField val `f$2`: Int? = number
    /**
     * Fixed at construction and passed right before the Composer, unlike the Int argument, which
     * is supplied afresh on each call.
     */
    @JvmField val `f$3`: Int = changed

    override fun invoke(arg: Any?, arg1: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                val composer = arg as Composer?
                val intValue = arg1 as Int
                val number = `f$2`
                val changed = `f$3`
                return NativeTripFormsKt.`$r8$lambda$hUjwNDdbLyGaRVGzSS7ekwUSu74`(`f$0`, `f$1`, number, changed, composer,
                    intValue)
            }
            else -> {
                // Every id except 0 lands here and repeats the same casts, so both targets receive
                // identical argument lists.
                val composer = arg as Composer?
                val intValue = arg1 as Int
                val number = `f$2`
                val changed = `f$3`
                return NativeTripFormsKt.`$r8$lambda$47mTasCz7FeN8TqiXdX9Z0HLt_A`(`f$0`, `f$1`, number, changed, composer,
                    intValue)
            }
        }
    }
}
