/*
 * Builds a keyboard-action handler. invoke receives the KeyboardActionScope from a text field's
 * action and passes it last, after thirteen captured values, to one NativeTripFormsKt method.
 * There is no id field, so every instance runs the same body. The captured group resembles the one
 * in `NativeTripFormsKt$$ExternalSyntheticLambda79`, which adds a FocusRequester ahead of it.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.TripApi
import kotlinx.coroutines.CoroutineScope

class `NativeTripFormsKt$$ExternalSyntheticLambda81`(
    flag: Boolean,
    callback: Function0<*>?,
    scope: CoroutineScope?,
    firstState: MutableState<*>?,
    secondState: MutableState<*>?,
    thirdState: MutableState<*>?,
    fourthState: MutableState<*>?,
    fifthState: MutableState<*>?,
    sixthState: MutableState<*>?,
    intState: MutableIntState?,
    context: Context?,
    coordinate: TripApi.Coordinate?,
    seventhState: MutableState<*>?
) : Function1<Any?, Any?> {
    /**
     * Fields are fixed at construction. The MutableState and MutableIntState references stay the
     * same across calls, while the values they hold may change between calls.
     */
    @JvmField val `f$0`: Boolean = flag
    @JvmField val `f$1`: Function0<*>? = callback
    @JvmField val `f$2`: CoroutineScope? = scope
    @JvmField val `f$3`: MutableState<*>? = firstState
    @JvmField val `f$4`: MutableState<*>? = secondState
    @JvmField val `f$5`: MutableState<*>? = thirdState
    @JvmField val `f$6`: MutableState<*>? = fourthState
    @JvmField val `f$7`: MutableState<*>? = fifthState
    @JvmField val `f$8`: MutableState<*>? = sixthState
    @JvmField val `f$9`: MutableIntState? = intState
    @JvmField val `f$10`: Context? = context
    @JvmField val `f$11`: TripApi.Coordinate? = coordinate
    @JvmField val `f$12`: MutableState<*>? = seventhState

    override fun invoke(arg: Any?): Any? {
        // The scope is the only per-call input. A non-null argument of any other type throws at
        // this cast.
        val scope = arg as KeyboardActionScope?
        val context = `f$10`
        val coordinate = `f$11`
        // Apart from the two locals, arguments go out in field order from `f$0` to `f$12`, with
        // the scope appended last, and the target's return value is passed straight back.
        return NativeTripFormsKt.`$r8$lambda$zhvdraQSakO2Zguk0ITzl0v07H4`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`,
            `f$9`, context, coordinate, `f$12`, scope)
    }
}
