/*
 * Shows an accent-coloured cancel text button. When tapped, it sets the finished flag to false and
 * clears the shared player and player-file states to null.
 */
package app.renvatia.torrent.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import androidx.media3.exoplayer.ExoPlayer
import app.renvatia.torrent.R
import app.renvatia.ui.TextButton

@Composable
internal fun TorrentCancelButton(
    finished: MutableState<Boolean>,
    player: MutableState<ExoPlayer?>,
    playerFile: MutableState<Pair<String, Int>?>,
) {
    // All three states are owned by the caller, so this reset reaches every composable that reads
    // them.
    TextButton(
        onClick = {
            finished.value = false
            player.value = null
            playerFile.value = null
        },
    ) { Text(stringResource(R.string.torrent_watch_cancel), color = Acc) }
}
