/*
 * Maps a lazy-list index to its item's content type; the index must lie within items.
 */
package app.renvatia.ui

private class YearDashboardContentType(
    private val contentType: ((Pair<String, *>) -> Any?),
    private val items: List<Pair<String, *>>,
) : ((Int) -> Any?) {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
