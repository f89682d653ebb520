/*
 * Adapts a key function over items into an index-based lookup for the grid.
 */
package app.renvatia.ui

/** Maps a grid index to the key of the item at that index. */
@Suppress("FunctionName")
internal fun FilesItemKeyTwo(key: (Any) -> Any, items: List<Any>): (Int) -> Any =
    object : (Int) -> Any {
        override fun invoke(index: Int): Any = key(items[index])
    }
