/*
 * Turns a per-item content-type function into one that takes a grid index; a null result is passed
 * on as is.
 */
package app.renvatia.ui

/** Maps a grid index to the content type of the item at that index. */
@Suppress("FunctionName")
internal fun FilesItemTypeOne(contentType: (Any) -> Any?, items: List<Any>): (Int) -> Any? =
    object : (Int) -> Any? {
        override fun invoke(index: Int): Any? = contentType(items[index])
    }
