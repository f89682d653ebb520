/*
 * Renders the leading label of a queue row in the mono style. The row matching now.index shows "▶"
 * in blue, and every other row shows its 1-based position in the muted color.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

import app.renvatia.player.Music

internal class PlayScreenKtNowPlayingSheet2Index(
    private val index: Int,
    private val now: Music.Now,
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Nothing changed since the last composition
        if ((p2 and 3) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        Text(
            if (index == now.index) "▶" else (index + 1).toString(),
            null,
            if (index == now.index) C.blue else C.muted,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            Txt.mono,
            p1,
            0,
            0,
            65530
        )
    }
}
