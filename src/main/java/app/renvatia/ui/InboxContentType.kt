/*
 * Returns the content type computed for the item at an index.
 */
package app.renvatia.ui

class InboxContentType(val contentType: (Any?) -> Any?, val items: List<Any>): Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        val item = items[i]
        return contentType(item)
    }
}
