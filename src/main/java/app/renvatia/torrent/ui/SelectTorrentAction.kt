/*
 * Click action that marks this snapshot's torrent as selected by storing its hash.
 */
package app.renvatia.torrent.ui

import androidx.compose.runtime.MutableState
import app.renvatia.torrent.TorrentSnapshot

private class SelectTorrentAction(
    private val torrent: TorrentSnapshot,
    private val selectedHash: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        selectedHash.value = torrent.record.hash
    }
}
