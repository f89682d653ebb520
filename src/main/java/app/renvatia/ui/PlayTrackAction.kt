/*
 * Starts playback of the shown list at the position of the chosen track, then reports the play in
 * a coroutine so the click returns at once.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.MusicApi
import app.renvatia.player.Music
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class PlayTrackAction(
    private val ctx: Context,
    private val shown: List<MusicApi.Track>,
    private val track: MusicApi.Track,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        Music.play(ctx, shown.items(), shown.indexOf(track))
        // The report runs on the caller's scope, after playback has started, and ends if that
        // scope is cancelled.
        scope.launch { MusicApi.played(ctx, track.id) }
    }
}
