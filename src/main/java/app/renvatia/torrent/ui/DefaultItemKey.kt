/*
 * A key function that always returns null for every item.
 */
package app.renvatia.torrent.ui

internal object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
