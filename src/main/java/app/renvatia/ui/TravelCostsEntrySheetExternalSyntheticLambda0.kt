/*
 * Binds a vehicle and a mutable state holder into a function with no arguments; calling it passes
 * both to one of three shared bodies.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.VehicleApi

import kotlin.jvm.functions.Function0

// classId selects which shared lambda body runs.
class TravelCostsEntrySheetExternalSyntheticLambda0(
    val vehicle: VehicleApi.Vehicle,
    val state: MutableState<*>,
    val classId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (this.classId) {
            0 -> return entrySheet1Lambda0(vehicle, state)
            // Any classId other than 0 or 1 selects travelCostsScreen2Lambda2.
            1 -> return travelCostsScreen2Lambda1(vehicle, state)
            else -> return travelCostsScreen2Lambda2(vehicle, state)
        }
    }
}
