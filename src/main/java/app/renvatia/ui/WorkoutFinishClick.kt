/*
 * Packs two click handlers into one function object. Variant 0 calls
 * WorkoutScreenBody.onFinishClick and variant 1 calls MovieMenuBody.onMenuItemClick, each with the
 * same five captured values.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class WorkoutFinishClick private constructor(
    val variant: Int,
    val scope: CoroutineScope,
    val context: Context,
    val text: String,
    val onClose: () -> Unit,
    val state: MutableState<Any?>,
) : Function0<Any?> {

    /**
     * Selects variant 1. Its parameter order starts with context, which keeps its signature
     * distinct from the other overload.
     */
    constructor(
        context: Context,
        text: String,
        scope: CoroutineScope,
        onClose: () -> Unit,
        state: MutableState<Any?>,
    ) : this(1, scope, context, text, onClose, state)

    /**
     * Selects variant 0. Here text carries the workout id and state carries the error.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        workoutId: String,
        onClose: () -> Unit,
        error: MutableState<Any?>,
    ) : this(0, scope, context, workoutId, onClose, error)

    override fun invoke(): Any? {
        if (this.variant == 0) {
            return WorkoutScreenBody.onFinishClick(this.context,this.text,this.scope,this.onClose,this.state)
        }
        // Every variant other than 0 reaches this line, but the private constructor allows only 0
        // or 1.
        return MovieMenuBody.onMenuItemClick(this.context,this.text,this.scope,this.onClose,this.state)
    }
}
