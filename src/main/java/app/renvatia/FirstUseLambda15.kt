/*
 * Carries one Float and applies it in one of two ways. Selector 0 pairs it with a Density through
 * onFirstUseDensityScale. Any other selector pairs it with a GraphicsLayerScope through
 * onNavGraphicsLayer.
 */
package app.renvatia

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Density
import app.renvatia.travel.ui.nav.onNavGraphicsLayer
import kotlin.jvm.functions.Function1

/** Shared lambda object; [classId] selects which body runs. */
class FirstUseLambda15(
    val value: Float,
    val classId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> onFirstUseDensityScale(value, p1 as Density)
            else -> onNavGraphicsLayer(value, p1 as GraphicsLayerScope)
        }
    }
}
