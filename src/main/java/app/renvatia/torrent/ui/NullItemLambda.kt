/*
 * A single shared function that maps any item, null included, to null.
 */
package app.renvatia.torrent.ui

object NullItemLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
