/*
 * Maps a grid index to the key of the item there.
 */
package app.renvatia.ui

class KeyItems(private val key: (Any) -> Any,

               private val items: List<Any>) : (Int) -> Any {
    override fun invoke(p1: Int): Any = key(items[p1])
}
