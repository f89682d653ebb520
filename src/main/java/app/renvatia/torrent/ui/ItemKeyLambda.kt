/*
 * Adapts an item key function to index-based lookup over items. An index outside items throws.
 */
package app.renvatia.torrent.ui


private class ItemKeyLambda(
        private val key: (Any?) -> Any,
        private val items: List<Any?>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(items[index])
}
