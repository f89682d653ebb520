/*
 * Turns a per-item key function into a per-index one over a fixed list.
 */
package app.renvatia.ui

// Maps an item index to the key of the item at that index.
class OnThisDayStripKeyOf(private val key: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
