/*
 * Adapts six screen functions to the two-argument form that receives a Composer and an Int. Each
 * instance keeps one action and a fixed changed value, and passes them ahead of those runtime
 * arguments.
 */
package app.renvatia

import androidx.compose.runtime.Composer
import app.renvatia.travel.ui.DownloadScreen
import app.renvatia.travel.ui.LogScreen
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

/** Shared lambda object; [classId] selects which body runs. */
class FirstUseLambda2(
    val changed: Int,
    val classId: Int,
    val action: Function0<Unit>,
) : Function2<Any?, Any?, Any?> {
    /**
     * Selectors 0 through 4 each name one screen; 5 and every other value render LogScreen.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> onFirstUseFirstScreen(action, changed, p1 as Composer, p2 as Int)
            1 -> onFirstUseSecondScreen(action, changed, p1 as Composer, p2 as Int)
            2 -> onFirstUseThirdScreen(action, changed, p1 as Composer, p2 as Int)
            3 -> onFirstUseFourthScreen(action, changed, p1 as Composer, p2 as Int)
            4 -> DownloadScreen(action, changed, p1 as Composer, p2 as Int)
            else -> LogScreen(action, changed, p1 as Composer, p2 as Int)
        }
    }
}
