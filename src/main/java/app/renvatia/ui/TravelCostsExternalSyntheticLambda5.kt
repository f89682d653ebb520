/*
 * Wraps a single callback as a function with no arguments that hands it to one of three shared
 * bodies.
 */
package app.renvatia.ui

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

// classId selects which shared lambda body runs.
class TravelCostsExternalSyntheticLambda5(
    val callback: Function1<*, *>,
    val classId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (this.classId) {
            0 -> return travelCostsLambda5(callback)
            // Values other than 0 and 1, including negatives, all reach videoOptionsLambda5.
            1 -> return sharedSavingsLambda5(callback)
            else -> return videoOptionsLambda5(callback)
        }
    }
}
