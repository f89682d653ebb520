/*
 * Turns a grid index into that element's content type; a null result is passed through as is.
 */
package app.renvatia.ui

/** 把索引 i 映射为 items 中对应元素的 contentType */
class ItemContentTypeSelector(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
