/*
 * Keeps one list, a float, two callbacks, a label and two Int values. When invoked with a Composer
 * and an Int, it passes them in the same order to LabelGanttBar (variant 0) or WeekStripBar (any
 * other variant).
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

class HomeDayStreamLambda12 : Function2<Any?, Any?, Any?> {
    val variant: Int
    val items: List<*>
    val amount: Float
    val onItem: Function1<*, *>
    val onClick: Function0<*>
    val label: String
    val changed: Int
    /**
     * Forwarded right after changed, ahead of the Composer.
     */
    val defaults: Int

    /**
     * The caller chooses the variant, and any value other than 0 selects WeekStripBar.
     */
    constructor(items: List<*>, amount: Float, onItem: Function1<*, *>, onClick: Function0<*>, label: String, changed: Int, defaults: Int, variant: Int) {
        this.variant = variant
        this.items = items
        this.amount = amount
        this.onItem = onItem
        this.onClick = onClick
        this.label = label
        this.changed = changed
        this.defaults = defaults
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val composer = obj as Composer
        val i = obj2 as Int
        return when (this.variant) {
            0 -> LabelGanttBar(this.items, this.amount, this.onItem, this.onClick, this.label, this.changed, this.defaults, composer, i)
            else -> WeekStripBar(this.items, this.amount, this.onItem, this.onClick, this.label, this.changed, this.defaults, composer, i)
        }
    }
}
