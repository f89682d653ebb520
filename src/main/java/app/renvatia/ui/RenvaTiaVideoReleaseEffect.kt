/*
 * Tears down playback when the effect is disposed. It reports the engine's position and duration
 * through disposeProgress, then closes the engine, removes the lifecycle observer and releases
 * each held URI.
 */
package app.renvatia.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.renvatia.player.ActiveMediaFiles
import app.renvatia.player.VideoController

private class RenvaTiaVideoReleaseEffect(
    private val engine: VideoController?,
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
    private val heldUris: List<String>,
    private val disposeProgress: (Long, Long) -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        // Progress is read before close, so it comes from the still-open engine.
        engine?.let { closing ->
            disposeProgress(closing.position, closing.duration)
            closing.close()
        }
        lifecycle.removeObserver(observer)
        heldUris.forEach(ActiveMediaFiles::release)
    }
}
