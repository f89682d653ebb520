package app.renvatia.ui

// Maps an index to the content type of the item at that index.
class AlbumsPaneItemsDefault4(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        // An index outside items throws from the list lookup before contentType runs.
        return contentType.invoke(items[p1])
    }
}
