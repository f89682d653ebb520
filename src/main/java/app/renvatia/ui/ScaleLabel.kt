/*
 * Row content for a libVLC scale-type choice: the given label, check-marked when mode and scale
 * are equal.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import org.videolan.libvlc.MediaPlayer

private class ScaleLabel(
    private val mode: MediaPlayer.ScaleType,
    private val scale: MediaPlayer.ScaleType,
    private val label: String,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Equality compares enum constants.
        Text((if (mode == scale) "✓ " else "") + label)
    }
}
