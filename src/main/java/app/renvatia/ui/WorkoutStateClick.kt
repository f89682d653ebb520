/*
 * Holds the same captured values as WorkoutValueSelect but takes no argument. Invoking it forwards
 * them to WorkoutScreenBody.onStateClick and returns that call's result.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class WorkoutStateClick(
    val firstIndex: Int,
    val secondIndex: Int,
    val scope: CoroutineScope,
    val context: Context,
    val state: MutableState<Any?>,
    val text: String,
    val firstState: MutableState<Any?>,
    val secondState: MutableState<Any?>,
    val thirdState: MutableState<Any?>,
    val intState: MutableIntState,
    val lastState: MutableState<Any?>,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Unlike in onValueSelected, scope and context come before state here, matching the
        // constructor order.
        return WorkoutScreenBody.onStateClick(this.firstIndex,this.secondIndex,this.scope,this.context,this.state,this.text,this.firstState,this.secondState,this.thirdState,this.intState,this.lastState)
    }
}
