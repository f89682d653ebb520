/*
 * Captures everything a value selection needs. When invoked with the chosen value, it forwards
 * that value and every stored field to WorkoutScreenBody.onValueSelected and returns that call's
 * result.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class WorkoutValueSelect(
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
) : Function1<Int, Any?> {
    override fun invoke(value: Int): Any? {
        // The argument order differs from the constructor: state is passed before scope and
        // context.
        return WorkoutScreenBody.onValueSelected(this.firstIndex,this.secondIndex,this.state,this.scope,this.context,this.text,this.firstState,this.secondState,this.thirdState,this.intState,this.lastState,value)
    }
}
