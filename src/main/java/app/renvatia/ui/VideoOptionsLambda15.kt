/*
 * Wraps a float state step as a no-argument click action: classId 0 decrements through
 * floatStateDecrement, and any other value increments.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableFloatState

private class VideoOptionsLambda15(
    private val onChange: (Float) -> Unit,
    private val state: MutableFloatState,
    private val classId: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> floatStateDecrement(onChange, state)
            else -> floatStateIncrement(onChange, state)
        }
    }
}
