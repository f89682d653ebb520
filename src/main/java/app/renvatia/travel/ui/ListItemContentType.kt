/*
 * Adapts a per-item content-type function to an index-based one by looking up items[index].
 */
package app.renvatia.travel.ui

internal class ListItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : ((Int) -> Any?) {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
