package app.renvatia.ui

import app.renvatia.net.MusicApi

// Adapts the track list's per-track `contentType` lambda to the index-based form the lazy list asks for.
class PlayScreenListContentType(
    private val contentType: (MusicApi.Track) -> Any?,
    private val items: List<MusicApi.Track>,
) : (Int) -> Any? {
    /**
     * Throws if index is outside items, so items must match the list's item count.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
