/*
 * Turns a per-item key function into one that takes a grid index, via items[index].
 */
package app.renvatia.ui

/** Maps a grid index to the key of the item at that index. */
@Suppress("FunctionName")
internal fun FilesItemKeyOne(key: (Any) -> Any, items: List<Any>): (Int) -> Any =
    object : (Int) -> Any {
        override fun invoke(index: Int): Any = key(items[index])
    }
