package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/** Releases the ExoPlayer when the composition that created it leaves. */
class PlayerReleaseEffect(private val player: ExoPlayer) : DisposableEffectResult {
    /**
     * Runs once when the effect leaves; the player cannot be used afterwards.
     */
    override fun dispose() = player.release()
}
