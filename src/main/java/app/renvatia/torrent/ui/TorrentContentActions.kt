/*
 * Lays out, in a top-aligned column, the actions offered after playback of the current file, which
 * is identified by a hash and file-index pair. Next appears only when a later video exists. Save
 * appears only when a local file exists and is ready, and Delete appears whenever a local file
 * exists. The buttons change nothing themselves: they either call next or write the caller's
 * MutableState holders, so any action they trigger depends on whoever reads those states.
 */
package app.renvatia.torrent.ui

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import androidx.media3.exoplayer.ExoPlayer
import app.renvatia.torrent.R
import app.renvatia.torrent.TorrentFile
import app.renvatia.torrent.TorrentLibraryState
import app.renvatia.torrent.TorrentSnapshot
import app.renvatia.ui.TextButton

import kotlinx.coroutines.CoroutineScope

/* Inserts the player-finished actions: next video, save, and (local) delete video. */
@Composable
internal fun torrentContentActions(
    at: Int,
    videos: List<TorrentFile>,
    current: Pair<String, Int>,
    scope: CoroutineScope,
    ctx: Context,
    owner: String,
    local: TorrentFile?,
    list: List<TorrentSnapshot>,
    playerFile: MutableState<Pair<String, Int>?>,
    finished: MutableState<Boolean>,
    player: MutableState<ExoPlayer?>,
    workingCount: MutableIntState,
    error: MutableState<String?>,
    saveChoice: MutableState<Pair<String, Set<Int>>?>,
    removeTorrent: MutableState<Boolean>,
    delete: MutableState<Pair<String, Set<Int>>?>,
) {
    Column(verticalArrangement = Arrangement.Top) {
        // The range stops one short of lastIndex, so Next shows only when another video follows.
        // With 3 videos, at 0 or 1 shows it, while at 2 or -1 does not. An empty list gives
        // lastIndex -1 and never shows it.
        if (at in 0 until videos.lastIndex) {
            // Passes the shared states and index at + 1 to next, which moves on to the following
            // video in the list.
            TextButton(
                onClick = {
                    next(current, videos, ctx, owner, playerFile, finished, player, scope, workingCount, error, at + 1)
                },
            ) { Text(stringResource(R.string.torrent_watch_next), color = Acc) }
        }
        if (local != null && local.ready) {
            // The save choice is the current hash paired with a one-element set of its file index,
            // the same shape saveBatch takes as its target. Clearing finished dismisses these
            // actions.
            TextButton(
                onClick = {
                    saveChoice.value = current.first to setOf(current.second)
                    finished.value = false
                },
            ) { Text(stringResource(R.string.torrent_watch_done_save), color = Acc) }
        }
        if (local != null) {
            // Playback state is cleared before the delete request is written. Removing the whole
            // torrent is set to false. Companions are computed from the snapshot whose record hash
            // equals current.first, and list.first throws if no snapshot matches.
            TextButton(
                onClick = {
                    finished.value = false; player.value = null; playerFile.value = null
                    removeTorrent.value = false
                    val companions = TorrentLibraryState.companions(
                        list.first { it.record.hash == current.first }.files,
                        setOf(current.second),
                    )
                    delete.value = current.first to companions
                },
            ) { Text(stringResource(R.string.torrent_watch_delete), color = Acc) }
        }
    }
}
