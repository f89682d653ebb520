/*
 * Releases the given ExoPlayer when the disposable effect returning this object leaves
 * composition.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class ShortsPlayerDisposable(
  private val player: ExoPlayer,
) : DisposableEffectResult {
  override fun dispose() = player.release()
}
