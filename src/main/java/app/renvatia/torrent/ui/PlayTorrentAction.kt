/*
 * Click action that plays one torrent file. It passes the scope, working counter and error state
 * to TorrentContentAction, along with a play step bound to this torrent's hash and file index and
 * to the player state holders.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.renvatia.torrent.TorrentFile
import app.renvatia.torrent.TorrentSnapshot
import kotlinx.coroutines.CoroutineScope

internal class PlayTorrentAction(
    private val torrent: TorrentSnapshot,
    private val file: TorrentFile,
    private val context: Context,
    private val owner: String,
    private val playerFile: MutableState<Pair<String, Int>?>,
    private val finished: MutableState<Boolean>,
    private val player: MutableState<ExoPlayer?>,
    private val scope: CoroutineScope,
    private val workingCount: MutableIntState,
    private val error: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // The play step is a lambda, so torrentContentPlay is called only when
        // action runs that block.
        action(scope, context, owner, workingCount, error) { torrentContentPlay(context, owner, playerFile, finished, player, torrent.record.hash, file.index) }
    }
}
