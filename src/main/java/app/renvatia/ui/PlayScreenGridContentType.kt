package app.renvatia.ui

import app.renvatia.net.MusicApi

// Adapts the grid's per-movie `contentType` lambda to the index-based form the lazy grid asks for.
class PlayScreenGridContentType(
    private val contentType: (MusicApi.Movie) -> Any?,
    private val items: List<MusicApi.Movie>,
) : (Int) -> Any? {
    /**
     * Throws if index is outside items, so items must match the grid's item count.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
