/*
 * Maps a lazy-list index to its item's key; the index must lie within items.
 */
package app.renvatia.ui

private class YearDashboardItemKey(
    private val key: ((Pair<String, *>) -> Any),
    private val items: List<Pair<String, *>>,
) : ((Int) -> Any) {
    override fun invoke(i: Int): Any = key(items[i])
}
