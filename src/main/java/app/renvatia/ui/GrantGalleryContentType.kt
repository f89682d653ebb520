/*
 * Gives every index the same null content type, so all tiles share one type.
 */
package app.renvatia.ui

class GrantGalleryContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Looks the item up so an out-of-range index still fails.
        items[index]
        return null
    }
}
