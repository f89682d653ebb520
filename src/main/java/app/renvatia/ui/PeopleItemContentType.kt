/*
 * Maps a list index to the content-type function's result for that item.
 */
package app.renvatia.ui

private class PeopleItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
