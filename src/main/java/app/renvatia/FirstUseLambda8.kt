/*
 * Holds one MutableIntState and, on invoke, passes it to onFirstUseCounterIncrement when the
 * selector is 0, or to onFirstUseCounterDecrement for any other selector.
 */
package app.renvatia

import androidx.compose.runtime.MutableIntState
import kotlin.jvm.functions.Function0

/** Shared lambda object; [classId] selects which body runs. */
class FirstUseLambda8(
    val classId: Int,
    val counter: MutableIntState,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> onFirstUseCounterIncrement(counter)
            else -> onFirstUseCounterDecrement(counter)
        }
    }
}
