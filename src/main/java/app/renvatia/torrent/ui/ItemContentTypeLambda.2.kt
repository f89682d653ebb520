/*
 * Maps a position to contentType(items[index]), so callers look up content types by index instead
 * of by item.
 */
package app.renvatia.torrent.ui

class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
