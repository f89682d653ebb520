/*
 * Swaps the arguments passed to compareValues so larger addedAt strings sort first. Both tracks
 * must be non-null.
 */
package app.renvatia.widget

import app.renvatia.net.MusicApi

/**
 * Newest first by track `addedAt`; a missing value sorts as an empty string.
 */
internal class TrackAddedAtDescending : Comparator<MusicApi.Track> {
    override fun compare(t1: MusicApi.Track?, t2: MusicApi.Track?): Int {
        return compareValues(
            t2!!.addedAt ?: "",
            t1!!.addedAt ?: ""
        )
    }
}
