/*
 * Starts watching one torrent file by passing the caller's position and length straight to
 * TorrentEngine.watch.
 */
package app.renvatia.torrent.ui

import app.renvatia.torrent.TorrentEngine
import app.renvatia.torrent.watch

private suspend fun watchFromPosition(owner: String, hash: String, index: Int, pos: Long, len: Long) {
    TorrentEngine.watch(owner, hash, index, pos, len)
}
