/*
 * Gives every lazy list item a null content type, whatever the item is.
 */
package app.renvatia.ui


private object NullContentType : (Any) -> Any? {
    override fun invoke(p1: Any): Any? = null
}
