/*
 * Looks up the item at an index and returns its content type.
 */
package app.renvatia.ui

class BlockContentType(val contentType: (Any?) -> Any?, val items: List<Any>): Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        val item = items[i]
        return contentType(item)
    }
}
