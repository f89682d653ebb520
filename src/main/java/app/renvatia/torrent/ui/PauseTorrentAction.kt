/*
 * Builds a click handler that pauses one torrent by hash, giving the shared action helper its
 * scope, context, owner, counter and error state with the pause call.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.torrent.TorrentEngine
import app.renvatia.torrent.TorrentSnapshot
import kotlinx.coroutines.CoroutineScope

/**
 * Takes scope before context, unlike StartTorrentAction.
 */
internal class PauseTorrentAction(
    private val torrent: TorrentSnapshot,
    private val scope: CoroutineScope,
    private val context: Context,
    private val owner: String,
    private val workingCount: MutableIntState,
    private val error: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        action(scope, context, owner, workingCount, error) {
            TorrentEngine.pause(torrent.record.hash)
        }
    }
}
