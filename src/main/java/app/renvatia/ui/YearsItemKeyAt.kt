/*
 * Turns a per-item key function into an index-based lookup over `items`.
 */
package app.renvatia.ui

class YearsItemKeyAt(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(i: Int) = key(items[i])
}
