/*
 * Turns a per-item key function into a lookup by index over the movie list, and the index must lie
 * within items.
 */
package app.renvatia.ui

import app.renvatia.net.MusicApi

/** The key of the item at an index, from the given key function. */
private class PlayScreenMovieItemKey(
    private val key: (Any?) -> Any,
    private val items: List<MusicApi.Movie?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
