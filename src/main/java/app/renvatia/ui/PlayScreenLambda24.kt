/*
 * Forwards one argument, together with a captured scope, context and state, to onPickedUri or
 * onStoriesResult. The handler is fixed by which public constructor built the instance, not by a
 * number the caller passes.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class PlayScreenLambda24 private constructor(
    private val scope: CoroutineScope,
    private val context: Context,
    private val state: MutableState<*>,
    private val classId: Int
) : Function1<Any?, Any?> {
    /**
     * Only the order of the arguments tells the two constructors apart: context then state gives
     * classId 0, and state then context gives 1.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        state: MutableState<*>
    ) : this(
        scope = scope,
        context = context,
        state = state,
        classId = 0
    )

    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        context: Context
    ) : this(
        scope = scope,
        context = context,
        state = state,
        classId = 1
    )

    override fun invoke(value: Any?): Any? {
        when(classId) {
            0 -> {
                return onPickedUri(
                    this.scope,
                    this.context,
                    this.state,
                    value as Uri
                )

            }
            else -> {
                // The value is unboxed to a primitive Boolean, so a null or non-Boolean argument
                // throws here.
                return onStoriesResult(
                    this.scope,
                    this.state,
                    this.context,
                    (value as Boolean)
                )

            }
        }
    }

}
