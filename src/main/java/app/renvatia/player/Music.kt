/*
 * Exposes Music.now to a composable as a state-backed value, using two keyed effects: one connects
 * once, and the other polls while playing.
 */
package app.renvatia.player

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.delay

/** Live playback state for any screen that wants to show what's playing. Connects on
 *  first composition and refreshes every 500 ms while something is playing. */
@Composable
fun rememberPlayerNow(): Music.Now {
    val context: Context = LocalContext.current
    val now by Music.now
    LaunchedEffect(Unit) { Music.connect(context) }
    // Restart polling whenever playing changes.
    val playing = now.playing
    LaunchedEffect(playing) {
        // now is a delegated read, so each loop check sees the latest value and the loop ends once
        // playing turns false.
        while (now.playing) {
            delay(500)
            Music.refresh()
        }
    }
    return now
}
