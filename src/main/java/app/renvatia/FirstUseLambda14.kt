/*
 * Keeps two Int values and, given a Density, passes both to onFirstUseOffset when the selector is
 * 0 or to onFirstUseSecondOffset for any other selector.
 */
package app.renvatia

import androidx.compose.ui.unit.Density
import kotlin.jvm.functions.Function1

/** Shared lambda object; [classId] selects which body runs. */
class FirstUseLambda14(
    val firstValue: Int,
    val secondValue: Int,
    val classId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> onFirstUseOffset(firstValue, secondValue, p1 as Density)
            else -> onFirstUseSecondOffset(firstValue, secondValue, p1 as Density)
        }
    }
}
