/*
 * Turns a per-item content type function into an index-based one using items[index].
 */
package app.renvatia.ui

private class ItemContentTypeFunction<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
