/*
 * Draws the shuffle icon with no content description. It is tinted blue while now.shuffle is true
 * and muted otherwise; it only reads state and handles no clicks.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer

import app.renvatia.player.Music

internal class PlayScreenKtNowPlayingSheet2Shuffle(
    private val now: Music.Now,
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Nothing changed since the last composition
        if ((p2 and 3) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        Icon(
            Ink.shuffle,
            null,
            null,
            if (now.shuffle) C.blue else C.muted,
            p1,
            48,
            4
        )
    }
}
