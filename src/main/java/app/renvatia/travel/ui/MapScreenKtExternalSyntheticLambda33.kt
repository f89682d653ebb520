/*
 * Holds one untyped captured value next to a classId. On invoke it casts that value to the type
 * the selected body expects before calling it.
 */
package app.renvatia.travel.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.ui.platform.ClipboardManager

import app.renvatia.map.PlaceBook

// Dispatches to one of several lambda bodies, chosen by classId; the captured value's type depends on classId.
public class MapScreenKtExternalSyntheticLambda33(
    val classId: Int,
    val captured: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Each cast happens inside its branch, so a captured value whose type does not fit its
        // classId fails only when invoked, not at construction. Id 0 needs a PlaceBook, id 1 needs
        // a ClipboardManager, and every other id needs an activity result launcher.
        return when (this.classId) {
            0 -> MapScreenKt.`$r8$lambda$z3f5zjnF8umgWPig_Pi7vroBGAg`(captured as PlaceBook)
            1 -> `LogScreenKt$LogScreen$1$2`.`$r8$lambda$QckWxKygaiw74PGjyzG_3zyBqIc`(captured as ClipboardManager)
            else -> `TracksScreenKt$TracksScreen$2`.`$r8$lambda$Yk0Lke0ZraF76RU3TZaDOZ49cVk`(
                captured as ManagedActivityResultLauncher<Any?, Any?>
            )
        }
    }
}
