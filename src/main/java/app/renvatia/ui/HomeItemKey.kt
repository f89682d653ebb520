package app.renvatia.ui

/** Looks up the key of the item at a list index. */
private class HomeItemKey(private val key: (Any?) -> Any?, private val items: List<Any?>) :
    (Int) -> Any? {

    /**
     * index must lie within items, or List access throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = key(items[index])
}
