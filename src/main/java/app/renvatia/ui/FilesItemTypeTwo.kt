/*
 * Adapts a content-type function over items into an index-based lookup; null results pass through
 * unchanged.
 */
package app.renvatia.ui

/** Maps a grid index to the content type of the item at that index. */
@Suppress("FunctionName")
internal fun FilesItemTypeTwo(contentType: (Any) -> Any?, items: List<Any>): (Int) -> Any? =
    object : (Int) -> Any? {
        override fun invoke(index: Int): Any? = contentType(items[index])
    }
