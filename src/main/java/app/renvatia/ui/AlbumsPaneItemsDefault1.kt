package app.renvatia.ui

// Yields null for every item.
class AlbumsPaneItemsDefault1 : Function1<Any?, Void?> {
    /**
     * Returns null for any input, so every item maps to the same value.
     */
    override fun invoke(p1: Any?): Void? {
        return null
    }
}
