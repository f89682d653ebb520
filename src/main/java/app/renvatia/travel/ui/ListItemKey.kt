/*
 * Maps an item index to the key function's result for that item.
 */
package app.renvatia.travel.ui

internal class ListItemKey(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : ((Int) -> Any) {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
