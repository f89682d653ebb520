/*
 * Draws the repeat icon from now.repeat, where any non-zero value tints it blue. For example, 0
 * gives a muted repeat icon, 1 gives a blue repeat icon, and 2 gives a blue repeat-one icon.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer

import app.renvatia.player.Music

internal class PlayScreenKtNowPlayingSheet2Repeat(
    private val now: Music.Now,
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Nothing changed since the last composition
        if ((p2 and 3) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        Icon(
            if (now.repeat == 2) Ink.repeatOne else Ink.repeat,
            null,
            null,
            if (now.repeat != 0) C.blue else C.muted,
            p1,
            48,
            4
        )
    }
}
