/*
 * Turns the item-based key function into the index-based form by reading items[index].
 */
package app.renvatia.travel.ui

internal class GridItemKey(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : ((Int) -> Any) {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
