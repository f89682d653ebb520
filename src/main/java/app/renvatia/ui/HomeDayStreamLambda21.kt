/*
 * Keeps a list, an index, an action, an item handler and an Int. When invoked with a Composer and
 * an Int, it forwards them to one of five composables chosen by variant. Variants 0 to 3 each name
 * one callee, and every other value falls through to PhotosScreenPage.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

class HomeDayStreamLambda21 : Function2<Any?, Any?, Any?> {
    val variant: Int
    val items: List<*>
    val index: Int
    val action: Function0<*>
    val onItem: Function1<*, *>
    val changed: Int

    /**
     * The caller passes the variant explicitly, so any constructor can produce any of the five
     * variants.
     */
    constructor(items: List<*>, index: Int, action: Function0<*>, onItem: Function1<*, *>, changed: Int, variant: Int) {
        this.variant = variant
        this.items = items
        this.index = index
        this.action = action
        this.onItem = onItem
        this.changed = changed
    }

    /**
     * Only the order of action and onItem differs from the first constructor. Both store them by
     * name, so invoke behaves identically.
     */
    constructor(items: List<*>, index: Int, onItem: Function1<*, *>, action: Function0<*>, changed: Int, variant: Int) {
        this.variant = variant
        this.items = items
        this.index = index
        this.onItem = onItem
        this.action = action
        this.changed = changed
    }

    /**
     * obj must be a Composer and obj2 an Int. Every branch passes the fields in the same order.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val composer = obj as Composer
        val i = obj2 as Int
        return when (this.variant) {
            0 -> CommuteChipContent(this.items, this.index, this.action, this.onItem, this.changed, composer, i)
            1 -> TripTimeline(this.items, this.index, this.action, this.onItem, this.changed, composer, i)
            2 -> TripTimelineScreen(this.items, this.index, this.action, this.onItem, this.changed, composer, i)
            3 -> PhotosScreenContent(this.items, this.index, this.action, this.onItem, this.changed, composer, i)
            else -> PhotosScreenPage(this.items, this.index, this.action, this.onItem, this.changed, composer, i)
        }
    }
}
