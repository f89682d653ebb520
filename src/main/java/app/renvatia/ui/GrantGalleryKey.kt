/*
 * Maps a grid index to the key function's result for items[index].
 */
package app.renvatia.ui

class GrantGalleryKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
