/*
 * Packs ten one-argument callbacks into a single Function1. The constructor fixes a selector and
 * two shared MutableState holders. Each invoke casts its one argument and forwards it, together
 * with both states, to the handler that the selector picks.
 */
package app.renvatia

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import app.renvatia.ui.shell.AppTab
import kotlin.jvm.functions.Function1

/** Shared lambda object; [classId] selects which body runs. */
class FirstUseLambda0(
    val classId: Int,
    val firstState: MutableState<Any?>,
    val secondState: MutableState<Any?>,
) : Function1<Any?, Any?> {
    /**
     * Any classId outside 0 through 8 falls to the last branch, so an unknown selector runs
     * onSecondTextChanged instead of failing. An argument of the wrong type throws
     * ClassCastException at the cast.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> firstUseOnTextChanged(firstState, secondState, p1 as String)
            1 -> onSignedInFieldTextChanged(firstState, secondState, p1 as String)
            2 -> onAuthFieldChanged(firstState, secondState, p1 as String)
            3 -> onAuthSecondFieldChanged(firstState, secondState, p1 as String)
            4 -> onAuthThirdFieldChanged(firstState, secondState, p1 as String)
            5 -> onAuthFourthFieldChanged(firstState, secondState, p1 as String)
            // Only selector 6 expects LayoutCoordinates and only 7 expects an AppTab; every other
            // branch casts to String.
            6 -> onFirstUseLayout(firstState, secondState, p1 as LayoutCoordinates)
            7 -> RenvaTiaActivity.onTabSelected(firstState, secondState, p1 as AppTab)
            8 -> RenvaTiaActivity.onFirstTextChanged(firstState, secondState, p1 as String)
            else -> RenvaTiaActivity.onSecondTextChanged(firstState, secondState, p1 as String)
        }
    }
}
