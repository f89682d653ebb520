package app.renvatia.ui

// Key function of the timeline grid's `items(...)`: maps an index to the key of the
// item at that position.
internal class PhotosTimelineItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * Throws if i is outside the indices of items, so items must be the same list the grid was
     * given.
     */
    override fun invoke(i: Int): Any? = key(items[i])
}
