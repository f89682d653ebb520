/*
 * A draw callback that keeps two Long values and a list. When invoked with a DrawScope, it hands
 * them to drawPhotoMarkers.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.drawscope.DrawScope

class HomeDayStreamLambda22 : Function1<Any?, Any?> {
    val firstValue: Long
    val secondValue: Long
    val items: List<*>

    constructor(items: List<*>, firstValue: Long, secondValue: Long) {
        this.firstValue = firstValue
        this.secondValue = secondValue
        this.items = items
    }

    /**
     * obj must be a DrawScope, or the cast throws.
     */
    override fun invoke(obj: Any?): Any? {
        return drawPhotoMarkers(this.firstValue, this.secondValue, this.items, obj as DrawScope)
    }
}
