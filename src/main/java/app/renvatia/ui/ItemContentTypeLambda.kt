/*
 * Same index-to-item adapter for content types; the wrapped function may return null.
 */
package app.renvatia.ui

private class ItemContentTypeLambda(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return this.contentType(this.items[index])
    }
}
