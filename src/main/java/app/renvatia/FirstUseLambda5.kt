/*
 * Binds one MutableState to one of twenty-seven state-driven actions chosen by a selector at
 * construction. invoke hands the state to that action and returns its result.
 */
package app.renvatia

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

/** Shared lambda object; [classId] selects which body runs. */
class FirstUseLambda5(
    val classId: Int,
    val state: MutableState<Any?>,
) : Function0<Any?> {
    /**
     * Selectors 0 to 25 each name one function. 26 and every value outside that range, including
     * negatives, run onThirteenthStateAction, so a bad selector calls that handler instead of
     * failing.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> onFirstUseToggle(state)
            1 -> RenvaTiaActivityLoginScreen(state)
            2 -> RenvaTiaActivityMainScreen(state)
            3 -> RenvaTiaActivitySignedInScreen(state)
            4 -> onSignedInContentFirstAction(state)
            5 -> onSignedInContentSecondAction(state)
            6 -> onSignedInContentThirdAction(state)
            7 -> onSignedInFieldAction(state)
            8 -> onSignedInItemFirstAction(state)
            9 -> onSignedInItemSecondAction(state)
            // ShareActivityOnCreate is called with the state here, while FirstUseLambda3 calls it
            // with no argument.
            10 -> ShareActivityOnCreate(state)
            11 -> onAuthToggle(state)
            12 -> onAuthSecondToggle(state)
            13 -> onAuthThirdToggle(state)
            14 -> RenvaTiaActivity.onFirstStateAction(state)
            15 -> RenvaTiaActivity.onSecondStateAction(state)
            16 -> RenvaTiaActivity.onThirdStateAction(state)
            17 -> RenvaTiaActivity.onFourthStateAction(state)
            18 -> RenvaTiaActivity.onFifthStateAction(state)
            19 -> RenvaTiaActivity.onSixthStateAction(state)
            20 -> RenvaTiaActivity.onSeventhStateAction(state)
            21 -> RenvaTiaActivity.onEighthStateAction(state)
            22 -> RenvaTiaActivity.onNinthStateAction(state)
            23 -> RenvaTiaActivity.onTenthStateAction(state)
            24 -> RenvaTiaActivity.onEleventhStateAction(state)
            25 -> RenvaTiaActivity.onTwelfthStateAction(state)
            else -> RenvaTiaActivity.onThirteenthStateAction(state)
        }
    }
}
