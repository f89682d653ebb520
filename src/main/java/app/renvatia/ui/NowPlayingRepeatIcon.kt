/*
 * Draws the repeat toggle icon from the player's repeat value, with no content description.
 */
package app.renvatia.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material.icons.filled.RepeatOne
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import app.renvatia.player.Music

internal class NowPlayingRepeatIcon(private val now: Music.Now) {
    /**
     * A repeat value of 2 picks the repeat-one icon, and any nonzero value tints it blue. So 1
     * gives a blue plain repeat icon and 0 a muted one.
     */
    @Composable
    operator fun invoke() = Icon(
        if (now.repeat == 2) Icons.Default.RepeatOne else Icons.Default.Repeat, null,
        tint = if (now.repeat != 0) C.blue else C.muted
    )
}
