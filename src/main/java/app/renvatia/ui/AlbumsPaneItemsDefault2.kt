package app.renvatia.ui

// Maps an index to the key of the item at that index.
class AlbumsPaneItemsDefault2(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        // An index outside items throws from the list lookup before key runs.
        return key.invoke(items[p1])
    }
}
