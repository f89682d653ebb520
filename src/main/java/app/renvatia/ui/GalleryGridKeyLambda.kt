/*
 * Turns an index-only key call into a call with the item at that index.
 */
package app.renvatia.ui

import app.renvatia.media.MediaOriginal

internal class GalleryGridKeyLambda(
    private val items: List<MediaOriginal.Item>,
    private val key: (Int, Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(i, items[i])
}
