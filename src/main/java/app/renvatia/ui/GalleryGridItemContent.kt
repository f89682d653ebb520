/*
 * Supplies a content type per grid index. items[i] is still read, so an out-of-range index throws.
 */
package app.renvatia.ui

import app.renvatia.media.MediaOriginal

internal class GalleryGridItemContent(
    private val items: List<MediaOriginal.Item>
) : (Int) -> Any? {
    // Every item has the same (null) content type.
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
