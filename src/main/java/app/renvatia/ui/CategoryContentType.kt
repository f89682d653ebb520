/*
 * Maps a list index to the content type of that item.
 */
package app.renvatia.ui

class CategoryContentType(val contentType: (Any?) -> Any?, val items: List<Any>): Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        val item = items[i]
        return contentType(item)
    }
}
