/*
 * Turns a text-field change into a call on WorkoutScreenBody. It picks one of four handlers by
 * variant and passes the two indexes along with the new text, which may be null.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

class WorkoutSetTextChange(
    val state: MutableState<Any?>,
    val outerIndex: Int,
    val innerIndex: Int,
    val variant: Int,
) : Function1<String?, Any?> {
    override fun invoke(value: String?): Any? {
        // Any variant other than 0, 1 or 2, including a negative one, falls through to
        // onFourthTextChange.
        return when (this.variant) {
            0 -> WorkoutScreenBody.onFirstTextChange(this.state,this.outerIndex,this.innerIndex,value)
            1 -> WorkoutScreenBody.onSecondTextChange(this.state,this.outerIndex,this.innerIndex,value)
            2 -> WorkoutScreenBody.onThirdTextChange(this.state,this.outerIndex,this.innerIndex,value)
            else -> WorkoutScreenBody.onFourthTextChange(this.state,this.outerIndex,this.innerIndex,value)
        }
    }
}
