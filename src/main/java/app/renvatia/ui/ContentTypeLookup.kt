/*
 * Adapts a per-item content-type function into an index-based lookup over a fixed list.
 */
package app.renvatia.ui

// Maps a list index to that item's content type.
class ContentTypeLookup(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
