/*
 * Runs one of eight argument-free actions picked by the selector fixed at construction and returns
 * that action's result. Selectors 0 to 6 map one to one; 7 and any other value call
 * signedInScreenFourthAction.
 */
package app.renvatia

import kotlin.jvm.functions.Function0

/** Shared lambda object; [classId] selects which body runs. */
class FirstUseLambda3(
    val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> onFirstUseEmpty()
            1 -> ShareActivityOnCreate()
            2 -> RenvaTiaActivity.activityAction()
            3 -> RenvaTiaActivity.mainScreenAction()
            4 -> RenvaTiaActivity.signedInScreenAction()
            5 -> RenvaTiaActivity.signedInScreenSecondAction()
            6 -> RenvaTiaActivity.signedInScreenThirdAction()
            else -> RenvaTiaActivity.signedInScreenFourthAction()
        }
    }
}
