/*
 * Serves as one Any? callback for either a player-view setup or an image tap. The two constructors
 * take the same state types in different orders, and that order alone sets classId.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.media3.ui.PlayerView

class RenvaTiaVideoLambda35 private constructor(
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val floatState: MutableFloatState,
    private val classId: Int
) : Function1<Any?, Unit> {

    // Image-viewer tap handler.
    constructor(state: MutableFloatState, state1: MutableState<*>, state2: MutableState<*>) : this(
        state1,
        state2,
        state,
        classId = 1
    )

    // Player view setup handler.
    constructor(state: MutableState<*>, state1: MutableState<*>, state2: MutableFloatState) : this(
        state,
        state1,
        state2,
        classId = 0
    )

    override fun invoke(value: Any?) {
        when (classId) {
            // Each branch hands the states back in the order its constructor took them, and a
            // value not of the expected type throws ClassCastException.
            0 -> onViewCreated(firstState, secondState, floatState, value as PlayerView)
            else -> onImageTap(floatState, firstState, secondState, value as Offset)
        }
    }
}
