/*
 * Holds eight chart state holders and a selector as a no-argument function that runs one of two
 * track chart routines over the same shared states.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

class TrackChartLambda3(private val captured0: MutableState<Long?>, private val captured1: MutableState<Long?>, private val captured2: MutableState<Boolean>, private val captured3: MutableState<Float?>, private val captured4: MutableState<Float?>, private val captured5: MutableState<Long?>, private val captured6: MutableState<Long?>, private val captured7: MutableState<Boolean>, private val classId: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Selector 0 calls the first routine, and any other value calls the second; both receive
        // the identical eight states in capture order.
        return when (classId) {
            0 -> trackChartLambdaA(
                captured0, captured1, captured2, captured3, captured4, captured5, captured6, captured7, 
            )
            else -> trackChartLambdaB(
                captured0, captured1, captured2, captured3, captured4, captured5, captured6, captured7, 
            )
        }
    }
}
