/*
 * Click action that plays the shared track list starting at the clicked track. Its position comes
 * from indexOf, which picks the first equal entry.
 */
package app.renvatia.ui

import android.content.Context

import app.renvatia.net.MusicApi
import app.renvatia.player.Music

internal class PlaySharedTrackAction(
    private val ctx: Context, private val shared: List<MusicApi.Track>, private val t: MusicApi.Track
) : () -> Unit {
    override fun invoke() = Music.play(ctx, shared.playScreenItems(), shared.indexOf(t))
}
