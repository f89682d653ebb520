/*
 * Wraps a content function and a changed value. When invoked with a Composer and an Int, it passes
 * all four to onFirstUseTheme if the selector is 0, or to onThemeContent for any other value.
 */
package app.renvatia

import androidx.compose.runtime.Composer
import app.renvatia.travel.ui.theme.onThemeContent
import kotlin.jvm.functions.Function2

/** Shared lambda object; [classId] selects which body runs. */
class FirstUseLambda6(
    val content: Function2<Any?, Any?, Any?>,
    val changed: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> onFirstUseTheme(content, changed, p1 as Composer, p2 as Int)
            else -> onThemeContent(content, changed, p1 as Composer, p2 as Int)
        }
    }
}
