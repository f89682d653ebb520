/*
 * Packs fourteen values into a no-argument callback: a FocusRequester, a Boolean, a callback, a
 * CoroutineScope, seven MutableStates, a MutableIntState, a Context and a TripApi.Coordinate.
 * invoke passes them all, in field order, to one NativeTripFormsKt method. There is no id field,
 * so every instance runs the same body.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.renvatia.net.TripApi
import kotlinx.coroutines.CoroutineScope

class `NativeTripFormsKt$$ExternalSyntheticLambda79`(
    requester: FocusRequester?,
    firstState: MutableState<*>?,
    flag: Boolean,
    callback: Function0<*>?,
    scope: CoroutineScope?,
    secondState: MutableState<*>?,
    thirdState: MutableState<*>?,
    fourthState: MutableState<*>?,
    fifthState: MutableState<*>?,
    sixthState: MutableState<*>?,
    intState: MutableIntState?,
    context: Context?,
    coordinate: TripApi.Coordinate?,
    seventhState: MutableState<*>?
) : Function0<Any?> {
    /**
     * Every field is set only at construction and never reassigned, so invoke always sees the same
     * references. The values inside the MutableState and MutableIntState holders can still change
     * between calls.
     */
    @JvmField val `f$0`: FocusRequester? = requester
    @JvmField val `f$1`: MutableState<*>? = firstState
    /**
     * A plain Boolean, copied at construction, so later changes elsewhere do not reach this
     * callback.
     */
    @JvmField val `f$2`: Boolean = flag
    @JvmField val `f$3`: Function0<*>? = callback
    @JvmField val `f$4`: CoroutineScope? = scope
    @JvmField val `f$5`: MutableState<*>? = secondState
    @JvmField val `f$6`: MutableState<*>? = thirdState
    @JvmField val `f$7`: MutableState<*>? = fourthState
    @JvmField val `f$8`: MutableState<*>? = fifthState
    @JvmField val `f$9`: MutableState<*>? = sixthState
    @JvmField val `f$10`: MutableIntState? = intState
    @JvmField val `f$11`: Context? = context
    @JvmField val `f$12`: TripApi.Coordinate? = coordinate
    @JvmField val `f$13`: MutableState<*>? = seventhState

    override fun invoke(): Any? {
        // Copying `f$10` and `f$11` into locals does not alter them, and the call still lists
        // `f$0` through `f$13` in order.
        val state = `f$10`
        val context = `f$11`
        // The result is whatever the target returns. Nothing here inspects it or catches its
        // exceptions.
        return NativeTripFormsKt.`$r8$lambda$x2QTKhdnex_dg0XFXoP9K6m12iI`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`,
            `f$9`, state, context, `f$12`, `f$13`)
    }
}
