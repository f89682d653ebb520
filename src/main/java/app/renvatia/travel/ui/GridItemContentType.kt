/*
 * Grid version of the index adapter: gives the content type of items[index] via contentType.
 */
package app.renvatia.travel.ui

internal class GridItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : ((Int) -> Any?) {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
