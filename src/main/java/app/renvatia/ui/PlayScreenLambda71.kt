/*
 * Adapts a two-argument callback to onFormSubmitted, which it always calls with the two incoming
 * values and eight captured ones.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class PlayScreenLambda71(
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val scope: CoroutineScope,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>,
    private val context: Context,
    private val fifthState: MutableState<*>,
    private val resultState: MutableState<*>
) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        // The argument order differs from the constructor: scope comes first, fifthState comes
        // before context, and the two incoming values come last, each cast to String. A null or
        // non-String argument throws.
        return onFormSubmitted(
            this.scope,
            this.firstState,
            this.secondState,
            this.thirdState,
            this.fourthState,
            this.fifthState,
            this.context,
            this.resultState as MutableState<Boolean>,
            first as String,
            second as String
        )

    }

}
