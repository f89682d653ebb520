package app.renvatia.ui

/** The Compose-magic `FilesScreen` lambda parameters, as named classes. */
internal class ItemKeyAtIndex(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * it must be a valid index into items; the key must be non-null.
     */
    override operator fun invoke(it: Int): Any = key(items[it])
}
