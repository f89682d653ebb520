/*
 * Turns a per-item content-type function into an index-based lookup over `items`.
 */
package app.renvatia.ui

class YearItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType(items[i])
}
