/*
 * Holds three untyped captures and an opcode, and on invoke casts the captures to the types that
 * the chosen action needs.
 */
package app.renvatia

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

// Dispatches to one of several actions, chosen by [opcode].
class AuthScreensLambda33(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val opcode: Int,
) : Function0<Any?> {
    /**
     * Each cast runs only inside the chosen branch, so a capture of the wrong type throws
     * ClassCastException when the action runs, not at construction; branch 0 reads second as the
     * Context and first as the String.
     */
    override fun invoke(): Any? =
        when (opcode) {
            0 -> contextAction((second as Context), (first as String), (third as Function1<Any?, Any?>))
            1 -> RenvaTiaActivity.onCreateActivityAction(
                (first as RenvaTiaActivity),
                (second as MutableState<String?>),
                (third as MutableState<String>),
            )
            else -> RenvaTiaActivity.onCreateCallbackAction(
                (first as Function0<Any?>),
                (second as MutableState<String?>),
                (third as MutableState<String>),
            )
        }
}
