/*
 * Adapts a pair of captured Ints to a one-argument function. invoke casts its argument to a
 * TripApi.Stop for id 0, or to a Density for any other id, and passes it after both Ints to a
 * static method in NativeTripFormsKt or in NativePlansKt.
 */
package app.renvatia.ui

import androidx.compose.ui.unit.Density
import app.renvatia.net.TripApi

// One class serves several lambdas; `$r8$classId` selects which body runs.
class `NativeTripFormsKt$$ExternalSyntheticLambda0`(first: Int, second: Int, classId: Int) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: Int = first
    @JvmField val `f$1`: Int = second

    override fun invoke(arg: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                val stop = arg as TripApi.Stop?
                return NativeTripFormsKt.`$r8$lambda$9zXOiSr5vBokfh_6v0U6_FKdqnY`(`f$0`, `f$1`, stop)
            }
            else -> {
                // Every id except 0 arrives here, and a non-null argument that is not a Density
                // throws at this cast.
                val density = arg as Density?
                return `NativePlansKt$NativeTripLayout$4$6`.`$r8$lambda$9Ulc_e_Sg8zLbeK1II2SeOMuUWI`(`f$0`, `f$1`, density)
            }
        }
    }
}
