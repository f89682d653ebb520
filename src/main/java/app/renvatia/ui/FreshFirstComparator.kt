/*
 * Puts tracks whose id is in the fresh set ahead of the others, reading the set again on each
 * comparison; ties keep their order under a stable sort.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi

private class FreshFirstComparator(private val freshIds: MutableState<Set<String>>) : Comparator<MusicApi.Track> {
    override fun compare(a: MusicApi.Track, b: MusicApi.Track): Int =
        compareValues(b.id in freshIds.value, a.id in freshIds.value) // false before true -> fresh first
}
