/*
 * Picks the music area's content. When nothing is playing and tracks are shown, it renders an idle
 * list whose callbacks start playback. Otherwise it renders the workspace's player.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private class PlayScreen4(
    private val now: app.renvatia.player.Music.Now,
    private val shown: List<app.renvatia.net.MusicApi.Track>,
    private val ctx: android.content.Context,
    private val workspace: WorkspacePresentation,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // An empty shown list goes to the player even when now.id is null.
        if (now.id == null && shown.isNotEmpty()) {
            app.renvatia.ui.MusicIdlePane(
                tracks = shown,
                onPlayTrack = remember(ctx, shown) {
                    { i: Int ->
                        app.renvatia.player.Music.play(
                            ctx,
                            playScreenItems(shown),
                            i,
                        )
                    }
                },
                onShuffle = remember(ctx, shown) {
                    {
                        // Shuffling a copy leaves shown in its order. A new shuffle happens on
                        // each press, because it runs inside the remembered lambda, which is
                        // rebuilt only when ctx or shown changes.
                        val s = shown.toMutableList().also { it.shuffle() }
                        app.renvatia.player.Music.play(ctx, playScreenItems(s))
                    }
                },
            )
        } else {
            workspace.MusicPlayer()
        }
    }
}
