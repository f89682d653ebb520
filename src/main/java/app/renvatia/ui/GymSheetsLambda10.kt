/*
 * Holds four values and a [kind] code, and when invoked with no arguments casts those values to
 * the types one of five click handlers expects, calls that handler and returns its result. Every
 * constructor fills the same four slots, but what each slot must hold depends on the kind. A
 * constructor and kind that disagree make invoke throw ClassCastException.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.renvatia.player.VideoController

/** Click callback that forwards its captured values to the handler selected by [kind]. */
class GymSheetsLambda10 : Function0<Any?> {
    /**
     * The String-based constructor always sets 1, and for that kind invoke reads first, third and
     * fourth as strings. The other two constructors take the kind from the caller.
     */
    val kind: Int
    val first: Any?
    val third: Any?
    val second: Any?
    val fourth: Any?

    constructor(kind: Int, third: MutableState<*>, fourth: MutableState<*>, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.third = third
        this.second = second
        this.fourth = fourth
    }

    override fun invoke(): Any? {
        return when (kind) {
            // For kind 0, first may be null because it is cast to Long?. The fourth slot must be a
            // MutableLongState, which is narrower than the MutableState the constructors declare.
            0 -> gymTimerToggle(first as Long?, second as Function1<*, *>, third as MutableState<*>, fourth as MutableLongState)
            1 -> marketEditorSave(second as Function1<*, *>, first as String, third as String, fourth as String)
            2 -> tripPeopleAction(first as NativeTripState, third as MutableState<*>, second as Context, fourth as MutableState<*>)
            3 -> videoControlAction(first as VideoController, third as MutableState<*>, second as MutableState<*>, fourth as MutableState<*>)
            else -> settingsAction(first as Context, second as Function0<*>, third as MutableState<*>, fourth as MutableState<*>)
        }
    }

    constructor(first: Any?, second: Function<*>, third: MutableState<*>, fourth: MutableState<*>, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(second: Function1<*, *>, first: String, third: String, fourth: String) {
        this.kind = 1
        this.second = second
        this.first = first
        this.third = third
        this.fourth = fourth
    }
}
