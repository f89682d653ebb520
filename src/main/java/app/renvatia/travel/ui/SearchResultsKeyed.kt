/*
 * Fetches items[index] and passes it to key; an index out of range throws.
 */
package app.renvatia.travel.ui

// Maps a row index to the key of the item at that index.
class SearchResultsKeyed(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(items[index])
}
