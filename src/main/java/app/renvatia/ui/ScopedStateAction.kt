/*
 * Packs a coroutine scope, a context and three mutable states into a no-argument function, so that
 * one class can stand for several screens' actions. Calling it forwards all five values to the
 * action that classId picks.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ScopedStateAction(
    private val scope: CoroutineScope,
    private val state: MutableState<*>,
    private val context: Context,
    private val state1: MutableState<*>,
    private val state2: MutableState<*>,
    private val classId: Int
) : () -> Any? {
    /**
     * Fixes classId to 1, so instances built this way always run addFriendSheetAction.
     */
    constructor(
        context: Context,
        state: MutableState<*>,
        scope: CoroutineScope,
        state1: MutableState<*>,
        state2: MutableState<*>
    ) : this(scope, state, context, state1, state2, 1)

    /**
     * Takes the same values in another parameter order, reorders them for the primary constructor
     * and passes classId through unchanged.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        context: Context,
        state2: MutableState<*>,
        classId: Int
    ) : this(scope, state, context, state1, state2, classId)

    // classId selects which screen's action this instance runs.
    override fun invoke(): Any? =
        when (classId) {
            // Any classId outside 0 to 4, negatives included, falls through to storeManagerAction.
            0 -> filesScreenAction(context, state, scope, state1, state2)
            1 -> addFriendSheetAction(context, state, scope, state1, state2)
            2 -> soundPickerAction(context, state, scope, state1, state2)
            3 -> homeScreenAction(context, state, scope, state1, state2)
            4 -> homeScreenWeeksAction(context, state, scope, state1, state2)
            else -> storeManagerAction(context, state, scope, state1, state2)
        }
}

/*
 * Bundles a coroutine scope, a context and six Compose states into one object that can serve as a
 * no-argument callback, and on invoke forwards them to one of two handlers. The constructor used
 * fixes classId. The one whose first parameter is a state gives 0, which runs the play-screen
 * handler. The one whose first parameter is the scope gives 1, which runs the live share-sheet
 * handler. Both constructors fill the state fields in the same order, so invoke passes arguments
 * identically either way.
 */
// Shared no-argument callback; classId selects which screen's handler runs.
class ScopedStatesAction : Function0<Any?> {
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
