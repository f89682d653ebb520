/*
 * Implements a one-argument function holding eight captured values: a context, a file, a coroutine
 * scope and several state holders. On each call it forwards all of them, plus the incoming string,
 * to one of two file-name targets.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Forwards to the lambda body selected by classId.
class AdultShelfLambda33(val arg0: MutableState<*>, val arg1: Context, val arg2: app.renvatia.net.AdultApi.File, val arg3: CoroutineScope, val arg4: MutableState<*>, val arg5: MutableState<*>, val arg6: MutableState<*>, val arg7: MutableLongState, val classId: Int) : Function1<Any?, Any?> {
    /**
     * Only classId 0 reaches fileNameAction0; every other id goes to fileNameAction1. The argument
     * must be a non-null String, or the cast throws.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> AdultShelfKt.fileNameAction0(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, p1 as String)
        else -> AdultShelfKt.fileNameAction1(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, p1 as String)
    }
}
