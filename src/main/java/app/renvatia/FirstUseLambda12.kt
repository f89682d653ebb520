/*
 * Chooses between two draw hooks. Selector 0 casts the argument to GraphicsLayerScope for
 * onFirstUseGraphicsLayer, and any other value casts it to DrawScope for RenvaTiaActivity.onDraw.
 */
package app.renvatia

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.functions.Function1

/** Shared lambda object; [classId] selects which body runs. */
class FirstUseLambda12(
    val classId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> onFirstUseGraphicsLayer(p1 as GraphicsLayerScope)
            else -> RenvaTiaActivity.onDraw(p1 as DrawScope)
        }
    }
}
