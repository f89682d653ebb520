/*
 * Turns a per-item content type function into a lookup by index over the movie list, and a null
 * entry is passed as it is.
 */
package app.renvatia.ui

import app.renvatia.net.MusicApi

/** The content type of the item at an index, from the given content type function. */
private class PlayScreenMovieItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<MusicApi.Movie?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
