/*
 * Maps every index to null, though the item lookup still throws for an out-of-range index.
 */
package app.renvatia.ui

import app.renvatia.media.MediaOriginal

internal class GalleryGridTypeLambda(
    private val items: List<MediaOriginal.Item>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
