/*
 * Holds two texts, a modifier and two integer flags, and when called with a composer passes all of
 * them to one of two shared composable bodies, returning that body's result.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import app.renvatia.ui.kit.screenKitLambda0

import kotlin.jvm.functions.Function2

// classId selects which shared lambda body runs.
class TravelCostsExternalSyntheticLambda0(
    val firstText: String,
    val secondText: String,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int,
    val classId: Int
) : Function2<Composer, Int, Any?> {
    override fun invoke(composer: Composer, force: Int): Any? {
        when (this.classId) {
            // Only 0 selects travelCostsLambda0; every other classId value falls through to
            // screenKitLambda0.
            0 -> return travelCostsLambda0(firstText, secondText, modifier, changed, defaults, composer, force)
            else -> return screenKitLambda0(firstText, secondText, modifier, changed, defaults, composer, force)
        }
    }
}
