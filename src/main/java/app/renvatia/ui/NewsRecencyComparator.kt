/*
 * Looks up each entry's news through newsOf by key. maxOf throws NoSuchElementException on an
 * empty list, so every compared key needs at least one news entry.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.MusicApi

import kotlin.Pair
import kotlin.comparisons.compareValues

// Orders entries by the newest latestAt of their news, newest first.
class NewsRecencyComparator<T>(
    private val news: MutableState<Map<Pair<String, String>, List<MusicApi.NewsCategory>>>,
) : Comparator<Map.Entry<Pair<String, String>, T>> {
    override fun compare(a: Map.Entry<Pair<String, String>, T>, b: Map.Entry<Pair<String, String>, T>): Int {
        val aTop = news.newsOf(a.key).maxOf { it.latestAt }
        val bTop = news.newsOf(b.key).maxOf { it.latestAt }
        // Arguments are swapped so that the larger latestAt sorts first.
        return compareValues(bTop, aTop)
    }
}
