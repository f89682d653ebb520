package app.renvatia.ui

/** Maps a grid index to the content type of the item at that index. */
class ContentTypeSecond(private val contentType: (Any) -> Any,

                        private val items: List<Any>) : (Int) -> Any {
    /**
     * Indexes items directly, so items must match the grid's list and the index must be in range.
     */
    override fun invoke(p1: Int): Any = contentType(items[p1])
}
