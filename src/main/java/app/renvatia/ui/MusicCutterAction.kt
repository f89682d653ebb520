/*
 * Packs two click handlers into one untyped zero-argument function. The public constructors fix
 * kind and fill three generic slots, and invoke casts those slots back to the types its handler
 * needs.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Kind 0 acts on the cutter's selection, kind 1 on the transfer tray. */
internal class MusicCutterAction private constructor(
    private val kind: Int,
    private val value: Long,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : () -> Any? {
    constructor(
        value: Long,
        state: MutableLongState,
        state1: MutableLongState,
        state2: MutableLongState,
    ) : this(0, value, state, state1, state2)

    constructor(
        scope: CoroutineScope,
        context: Context,
        value: Long,
        state: MutableState<*>,
    ) : this(1, value, scope, context, state)

    /**
     * Only the two public constructors can build an instance, so kind is always 0 or 1 and each
     * cast matches what that constructor stored.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> selection(value, first as MutableLongState, second as MutableLongState, third as MutableLongState)
        else -> transferTrayAction(first as CoroutineScope, second as Context, value, third as MutableState<*>)
    }
}
