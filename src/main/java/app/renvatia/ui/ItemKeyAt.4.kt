/*
 * Adapts an item key function to an index; bad indices throw.
 */
package app.renvatia.ui

// Key of the item at the given index.
class ItemKeyAt(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
