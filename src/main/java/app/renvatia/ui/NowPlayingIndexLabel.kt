/*
 * Shows a queue row's leading label. The current item gets a blue play marker, and any other row
 * shows its one-based position muted.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.renvatia.player.Music

internal class NowPlayingIndexLabel(private val index: Int, private val now: Music.Now) {
    /**
     * Index 0 reads "1" unless it is the current item.
     */
    @Composable
    operator fun invoke() = Text(
        if (index == now.index) "▶" else "${index + 1}",
        color = if (index == now.index) C.blue else C.muted, style = Txt.mono
    )
}
