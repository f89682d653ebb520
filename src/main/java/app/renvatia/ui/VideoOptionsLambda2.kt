/*
 * Wraps one of three click handlers behind a no-argument function that holds a target and a Long
 * value.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableIntState

// Shared lambda class; classId selects which body runs.
private class VideoOptionsLambda2 private constructor(
    private val target: Any,
    private val value: Long,
    private val classId: Int,
) : () -> Any? {

    /**
     * This constructor fixes classId at 2, so invoke takes the MutableIntState branch.
     */
    constructor(l: Long, state: MutableIntState) : this(state, l, 2)

    constructor(function: Function1<*, *>, l: Long, i: Int) : this(target = function, value = l, classId = i)

    override fun invoke(): Any? {
        // Any classId other than 0 or 1 casts target to MutableIntState, so the function
        // constructor needs 0 or 1.
        return when (classId) {
            0 -> videoOptionsValueClick(target as (Float) -> Unit, value)
            1 -> videoOptionsAlternateValueClick(target as (Long) -> Unit, value)
            else -> workoutScreenOnClick(value, target as MutableIntState)
        }
    }
}
