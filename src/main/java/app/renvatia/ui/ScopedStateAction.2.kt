/*
 * Bundles a coroutine scope, a context and six Compose states into one object that can serve as a
 * no-argument callback, and on invoke forwards them to one of two handlers. The constructor used
 * fixes classId. The one whose first parameter is a state gives 0, which runs the play-screen
 * handler. The one whose first parameter is the scope gives 1, which runs the live share-sheet
 * handler. Both constructors fill the state fields in the same order, so invoke passes arguments
 * identically either way.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Shared no-argument callback; classId selects which screen's handler runs.
class ScopedStateAction : Function0<Any?> {
    val classId: Int
    val firstState: MutableState<*>
    val secondState: MutableState<*>
    val scope: CoroutineScope
    val thirdState: MutableState<*>
    val fourthState: MutableState<*>
    val context: Context
    val fifthState: MutableState<*>
    val sixthState: MutableState<*>

    constructor(state: MutableState<*>, state1: MutableState<*>, scope: CoroutineScope, state2: MutableState<*>, state3: MutableState<*>, context: Context, state4: MutableState<*>, state5: MutableState<*>) {
        this.classId = 0
        this.firstState = state
        this.secondState = state1
        this.scope = scope
        this.thirdState = state2
        this.fourthState = state3
        this.context = context
        this.fifthState = state4
        this.sixthState = state5
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, context: Context, state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>) {
        this.classId = 1
        this.scope = scope
        this.firstState = state
        this.secondState = state1
        this.thirdState = state2
        this.context = context
        this.fourthState = state3
        this.fifthState = state4
        this.sixthState = state5
    }

    override fun invoke(): Any? {
        // Only the two constructors set classId, so it is 0 or 1; the handler's return value
        // becomes the callback's result.
        return when (this.classId) {
            0 -> playScreenStateAction(this.firstState, this.secondState, this.scope, this.thirdState, this.fourthState, this.context, this.fifthState, this.sixthState)
            else -> liveShareSheetAction(this.firstState, this.secondState, this.scope, this.thirdState, this.fourthState, this.context, this.fifthState, this.sixthState)
        }
    }
}
