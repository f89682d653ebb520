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
