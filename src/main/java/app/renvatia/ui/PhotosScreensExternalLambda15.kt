/*
 * Wraps four captured values in a no-argument function object so a scoped action can be stored and
 * run later.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.internal.ContextScope

// One class serves two lambdas with the same captures; classId picks the body.
class PhotosScreensExternalLambda15(
    private val scope: ContextScope,
    private val state: MutableState<*>,
    private val context: Context,
    private val state1: MutableState<*>,
    private val classId: Int,
) : () -> Any? {
    /**
     * A classId other than 0, negative ones included, runs secondaryScopedAction.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> primaryScopedAction(scope, state, context, state1)
        else -> secondaryScopedAction(scope, state, context, state1)
    }
}
