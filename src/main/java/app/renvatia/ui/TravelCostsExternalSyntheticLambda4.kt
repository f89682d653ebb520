/*
 * Holds a callback and a vehicle so that a call with no arguments can pass both to one of two
 * shared bodies.
 */
package app.renvatia.ui

import app.renvatia.net.VehicleApi

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

// classId selects which shared lambda body runs.
class TravelCostsExternalSyntheticLambda4(
    val callback: Function1<*, *>,
    val vehicle: VehicleApi.Vehicle,
    val classId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (this.classId) {
            // classId 0 runs travelCostsLambda4; any other value runs moneySheetsLambda4.
            0 -> return travelCostsLambda4(callback, vehicle)
            else -> return moneySheetsLambda4(callback, vehicle)
        }
    }
}
