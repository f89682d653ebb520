/*
 * Maps a list index to its item's key through the key function.
 */
package app.renvatia.ui

class JoinedItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any { override fun invoke(index: Int): Any = key(items[index]) }
