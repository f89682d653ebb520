/*
 * Draws the shuffle icon with no content description. It is tinted blue while shuffle is on and
 * muted otherwise.
 */
package app.renvatia.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import app.renvatia.player.Music

internal class NowPlayingShuffleIcon(private val now: Music.Now) {
    @Composable
    operator fun invoke() = Icon(Icons.Default.Shuffle, null, tint = if (now.shuffle) C.blue else C.muted)
}
