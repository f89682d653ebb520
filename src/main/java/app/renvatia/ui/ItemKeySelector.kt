/*
 * Turns a grid index into a key by passing the element at that index to key.
 */
package app.renvatia.ui

/** 把索引 i 映射为 items 中对应元素的 key */
class ItemKeySelector(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any = key(items[p1])
}
