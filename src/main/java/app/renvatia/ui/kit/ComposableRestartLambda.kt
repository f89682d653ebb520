/*
 * Re-invokes one of seven composable functions when Compose restarts a group, passing the two
 * captured arguments and the stored changed and defaults flags, then the Composer and Int given to
 * invoke. classId alone picks the target and how first and second are cast.
 */
package app.renvatia.ui.kit

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.renvatia.AuthScreensKt
import app.renvatia.RenvaTiaActivity
import app.renvatia.travel.engine.VoiceGuidanceEngine
import app.renvatia.travel.phonelink.PhoneLinkState
import app.renvatia.travel.ui.MapScreenKt
import app.renvatia.travel.ui.SettingsScreenKt
import app.renvatia.travel.ui.nav.NavUiKt

/**
 * Restart block shared by several composables; [classId] selects which one is
 * called again with the captured arguments and flags.
 */
class ComposableRestartLambda(
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
    @JvmField val classId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any classId outside 0 to 5, negatives included, reaches the share bar branch.
        return when (classId) {
            0 -> GameKt.PIcon(first as String, second as Modifier, changed, defaults, p1 as Composer, p2 as Int)
            // Argument order is reversed here: second goes in as the Modifier before first.
            1 -> AuthScreensKt.recomposeAuthScreen(second as Modifier, first as Function1<*, *>, changed, defaults, p1 as Composer, p2 as Int)
            2 -> RenvaTiaActivity.recomposeActivityContent(first as RenvaTiaActivity, second as Modifier, changed, defaults, p1 as Composer, p2 as Int)
            3 -> MapScreenKt.CallOverlay(first as PhoneLinkState.CallInfo, second as Modifier, changed, defaults, p1 as Composer, p2 as Int)
            // Both captured values are Function0 here, and no Modifier is passed.
            4 -> SettingsScreenKt.NavActions(first as Function0<*>, second as Function0<*>, changed, defaults, p1 as Composer, p2 as Int)
            5 -> NavUiKt.NavOverlay(first as VoiceGuidanceEngine.NavProgress, second as Modifier, changed, defaults, p1 as Composer, p2 as Int)
            else -> ShareBarKt.recomposeShareBar(first as Function3<*, *, *, *>, second as Modifier, changed, defaults, p1 as Composer, p2 as Int)
        }
    }
}
