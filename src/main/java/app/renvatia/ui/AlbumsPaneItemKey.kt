/*
 * A one-argument function that ignores its input and always returns null.
 */
package app.renvatia.ui

object AlbumsPaneItemKey : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        return null
    }
}
