/*
 * Re-invokes one of three text composables on restart, passing the five captured values unchanged
 * and in the same order, then the changed and defaults flags, then the Composer and Int given to
 * invoke.
 */
package app.renvatia.ui.kit

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * Restart block for the styled-text composables; [classId] selects which one is
 * called again with the captured arguments and flags.
 */
class StyledTextRestartLambda(
    @JvmField val text: String,
    @JvmField val style: TextStyle,
    @JvmField val color: Long,
    @JvmField val modifier: Modifier,
    @JvmField val extra: Int,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
    @JvmField val classId: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any classId other than 0 or 1 selects PrivacyOverlay.
        return when (classId) {
            0 -> GameKt.PText(text, style, color, modifier, extra, changed, defaults, p1 as Composer, p2 as Int)
            1 -> GameKt.TermsOverlay(text, style, color, modifier, extra, changed, defaults, p1 as Composer, p2 as Int)
            else -> GameKt.PrivacyOverlay(text, style, color, modifier, extra, changed, defaults, p1 as Composer, p2 as Int)
        }
    }
}
