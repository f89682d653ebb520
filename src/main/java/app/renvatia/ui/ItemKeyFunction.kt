/*
 * Turns a per-item key function into an index-based one by reading items[index].
 */
package app.renvatia.ui


private class ItemKeyFunction<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
