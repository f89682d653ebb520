/*
 * Turns a per-item content-type function into a per-index one over a fixed list. An index outside
 * items throws.
 */
package app.renvatia.ui

// Maps an item index to the content type of the item at that index.
class OnThisDayStripContentTypeOf(private val contentType: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
