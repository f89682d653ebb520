/*
 * Sorts tracks by addedAt text, descending; tracks without addedAt sort last.
 */
package app.renvatia.ui

import app.renvatia.net.MusicApi
import kotlin.comparisons.compareValues

class TracksByAddedAtDescending: Comparator<MusicApi.Track> {
    override fun compare(a: MusicApi.Track, b: MusicApi.Track): Int =
        compareValues(b.addedAt ?: "", a.addedAt ?: "")
}
