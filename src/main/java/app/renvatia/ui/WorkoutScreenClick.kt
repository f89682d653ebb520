/*
 * Adapts a click into a zero-argument function. Variant 0 forwards the four stored values to
 * WorkoutScreenBody.onPrimaryClick, and any other variant forwards them to onSecondaryClick.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState

class WorkoutScreenClick(
    val firstValue: Long,
    val context: Context,
    val secondValue: Long,
    val state: MutableState<Any?>,
    val variant: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        if (this.variant == 0) {
            return WorkoutScreenBody.onPrimaryClick(this.firstValue,this.context,this.secondValue,this.state)
        }
        return WorkoutScreenBody.onSecondaryClick(this.firstValue,this.context,this.secondValue,this.state)
    }
}
