/*
 * Builds a click handler that stops one torrent by hash; the shared action helper gets the same
 * scope, context, owner, counter and error state as for pausing.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.torrent.TorrentEngine
import app.renvatia.torrent.stop
import app.renvatia.torrent.TorrentSnapshot
import kotlinx.coroutines.CoroutineScope

/**
 * Argument order matches PauseTorrentAction: scope, then context.
 */
internal class StopTorrentAction(
    private val torrent: TorrentSnapshot,
    private val scope: CoroutineScope,
    private val context: Context,
    private val owner: String,
    private val workingCount: MutableIntState,
    private val error: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        action(scope, context, owner, workingCount, error) {
            TorrentEngine.stop(torrent.record.hash)
        }
    }
}
