package app.renvatia.ui

// Content-type function of the timeline grid's `items(...)`: maps an index to the
// content type of the item at that position.
internal class PhotosTimelineItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * The index must be valid for items; an out-of-range i throws rather than returning null.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
