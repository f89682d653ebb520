/*
 * On dispose, detaches the listener before stopping the player, so the listener receives no events
 * from the stop.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

private class ShortPagePlayerDisposable(
    private val player: ExoPlayer,
    private val listener: Player.Listener
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
        player.stop()
    }
}
