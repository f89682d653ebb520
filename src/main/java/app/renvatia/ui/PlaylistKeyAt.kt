/*
 * Looks up the playlist at an index and returns its key.
 */
package app.renvatia.ui

class PlaylistKeyAt(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
