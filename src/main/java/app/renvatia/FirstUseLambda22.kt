/*
 * Adapts eight content functions to a Function2 that receives a Composer and an Int. Each instance
 * stores two loosely typed arguments, a changed value and a selector. invoke casts the stored
 * arguments to the types the chosen function needs and passes them ahead of the Composer and Int.
 * Nothing checks at construction that the arguments suit the selector, so a mismatch only surfaces
 * as a ClassCastException when invoke runs.
 */
package app.renvatia

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.renvatia.torrent.ui.TorrentAction
import app.renvatia.torrent.ui.TorrentDetails
import app.renvatia.travel.ui.ElevationProfileScreen
import app.renvatia.ui.LocationInfoUi
import app.renvatia.ui.kit.AppGuide
import app.renvatia.ui.kit.Guide
import app.renvatia.ui.kit.YearCharts
import app.renvatia.ui.shell.AppShell
import app.renvatia.ui.shell.AppTab
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/** Shared lambda object; [classId] selects which body runs. */
class FirstUseLambda22 : Function2<Any?, Any?, Any?> {
    /**
     * Typed Any? because different branches read these as functions, strings, lists, modifiers,
     * guides or the activity.
     */
    val firstArg: Any?

    val secondArg: Any?

    val changed: Int

    val classId: Int

    /**
     * Assigns each argument to the field of the same name; the selector comes from the caller.
     */
    constructor(
        firstArg: Any?,
        secondArg: Any?,
        changed: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.changed = changed
    }

    /**
     * This overload lists the Function0 second but still assigns by name. The fields therefore end
     * up exactly as with the first constructor; only the parameter order at the call site differs.
     */
    constructor(
        secondArg: Any?,
        firstArg: Function0<Any?>,
        changed: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.secondArg = secondArg
        this.firstArg = firstArg
        this.changed = changed
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> {
                onFirstUseBlock(firstArg as Function0<Any?>,
                        secondArg as Function0<Any?>,
                        changed,
                        p1 as Composer,
                        p2 as Int)
            }
            1 -> {
                RenvaTiaActivity.recomposeLocationInfo(firstArg as RenvaTiaActivity,
                        secondArg as LocationInfoUi,
                        changed,
                        p1 as Composer,
                        p2 as Int)
            }
            2 -> {
                // Branch 2 reads secondArg as the activity and firstArg as the action, the reverse
                // of branch 1's layout. Branch 5 likewise reads the guide from secondArg and the
                // action from firstArg.
                RenvaTiaActivity.recomposeActionContent(secondArg as RenvaTiaActivity,
                        firstArg as Function0<Any?>,
                        changed,
                        p1 as Composer,
                        p2 as Int)
            }
            3 -> {
                TorrentDetails(firstArg as TorrentAction,
                        secondArg as Modifier,
                        changed,
                        p1 as Composer,
                        p2 as Int)
            }
            4 -> {
                ElevationProfileScreen(firstArg as String,
                        secondArg as String,
                        changed,
                        p1 as Composer,
                        p2 as Int)
            }
            5 -> {
                Guide(secondArg as AppGuide, firstArg as Function0<Any?>, changed, p1 as Composer, p2 as Int)
            }
            6 -> {
                YearCharts(firstArg as List<Any?>, secondArg as Modifier, changed, p1 as Composer, p2 as Int)
            }
            else -> {
                // Selector 7 and any unlisted value render AppShell with firstArg as the current
                // tab and secondArg as the tab callback.
                AppShell(firstArg as AppTab,
                        secondArg as Function1<AppTab, Unit>,
                        changed,
                        p1 as Composer,
                        p2 as Int)
            }
        }
    }
}
