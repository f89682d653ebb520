package app.renvatia.ui

// Default per-item lambda of the track list: every item reports null.
object PlayScreenListNullKey : (Any) -> Nothing? {
    /**
     * The item is ignored; any argument yields null.
     */
    override fun invoke(item: Any): Nothing? = null
}
