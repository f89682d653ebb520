/*
 * Adapts one track's tap into a () -> Unit callback that plays its list from that track.
 */
package app.renvatia.ui

import app.renvatia.net.MusicApi
import app.renvatia.player.Music

internal class PlayScreenTrackClick(
    private val context: android.content.Context,
    private val list: List<MusicApi.Track>,
    private val track: MusicApi.Track,
) : () -> Unit {
    /**
     * The start index comes from indexOf, which uses equality and returns the first track equal to
     * this one.
     */
    override fun invoke() { Music.play(context, list.items(), list.indexOf(track)) }
}
