/*
 * Maps a list index to the key function's result for that item.
 */
package app.renvatia.ui

private class PeopleItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(p1: Int) = key(items[p1])
}
