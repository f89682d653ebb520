/*
 * Holds the captures for one of two single-argument callbacks and forwards them, plus the
 * argument, to a top-level function. The constructor used fixes classId (0 or 1) and how the
 * shared fields are filled, and invoke() casts each field back to the type that constructor
 * stored. Reading a field with the other constructor's layout fails with a ClassCastException.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Captures for two different lambdas; classId picks which one invoke() runs.
class BillCardLambda0 : Function1<Any?, Any?> {
    /**
     * Only ever 0 or 1, set by the constructor; invoke() sends every non-zero value to the second
     * branch.
     */
    val classId: Int
    val arg0: Any
    val arg1: Any
    val arg2: MutableState<*>
    val arg3: MutableState<*>
    val arg4: MutableState<*>
    val arg5: MutableState<*>
    val arg6: Any
    val arg7: MutableState<*>
    val arg8: MutableState<*>

    constructor(
        context: Context,
        scope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        text: String,
        state4: MutableState<*>,
        state5: MutableState<*>,
    ) {
        classId = 0
        arg0 = context
        arg1 = scope
        arg2 = state
        arg3 = state1
        arg4 = state2
        arg5 = state3
        arg6 = text
        arg7 = state4
        arg8 = state5
    }

    // The second lambda stores its captures in a different field order.
    constructor(
        function: Function0<*>,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableIntState,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>,
        state7: MutableState<*>,
    ) {
        classId = 1
        arg0 = function
        arg2 = state
        arg3 = state1
        // The MutableIntState goes into arg1 and state7 into arg6, so branch 1 of invoke() must
        // cast arg1 to MutableIntState and arg6 to MutableState rather than to CoroutineScope and
        // String.
        arg1 = state2
        arg4 = state3
        arg5 = state4
        arg7 = state5
        arg8 = state6
        arg6 = state7
    }

    override fun invoke(value: Any?): Any? {
        return when (classId) {
            0 -> {
                // This branch needs a non-null Uri and the other branch a non-null String;
                // anything else, null included, fails the cast.
                val uri = value as Uri
                val text = arg6 as String
                val state = arg7
                BillCardKt.`$r8$lambda$P4kOeMzT8zJmiyz_u2t6YwL1Qe0`(
                    arg0 as Context, arg1 as CoroutineScope, arg2,
                    arg3, arg4, arg5, text, state, arg8, uri,
                )
            }
            else -> {
                val text = value as String
                val state = arg7
                val state1 = arg8
                NativeTripFormsKt.`$r8$lambda$_iBW0SbmEiZFIz18ih_jJoccO1s`(
                    arg0 as Function0<*>, arg2, arg3,
                    arg1 as MutableIntState, arg4, arg5, state, state1, arg6 as MutableState<*>, text,
                )
            }
        }
    }
}
