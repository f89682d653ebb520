/*
 * Adapts an index-and-item key function into an index-only one by reading items[i].
 */
package app.renvatia.ui

import app.renvatia.media.MediaOriginal

internal class GalleryGridItemKey(
    private val key: (Int, MediaOriginal.Item) -> Any,
    private val items: List<MediaOriginal.Item>
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key.invoke(i, items[i])
}
