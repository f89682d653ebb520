/*
 * An index-based adapter that returns the content type of items[index]. An out-of-range index
 * throws.
 */
package app.renvatia.torrent.ui


private class ItemContentTypeLambda(
        private val contentType: (Any?) -> Any?,
        private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
