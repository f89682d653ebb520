/*
 * Orders groups of tracks by their latest sharedAt text, descending; groups without any sharedAt
 * compare as empty and come last.
 */
package app.renvatia.ui

import app.renvatia.net.MusicApi
import kotlin.collections.maxOrNull
import kotlin.comparisons.compareValues

class TracksBySharedAtDescending: Comparator<Pair<Int, List<MusicApi.Track>>> {
    override fun compare(a: Pair<Int, List<MusicApi.Track>>, b: Pair<Int, List<MusicApi.Track>>): Int =
        compareValues(b.second.mapNotNull { it.sharedAt }.maxOrNull() ?: "",
            a.second.mapNotNull { it.sharedAt }.maxOrNull() ?: "")
}
