/*
 * Asks TorrentEngine to watch one file with position and length both zero and a trailing true
 * argument.
 */
package app.renvatia.torrent.ui

import app.renvatia.torrent.TorrentEngine
import app.renvatia.torrent.watch

private suspend fun watchFromStart(owner: String, hash: String, index: Int) {
    TorrentEngine.watch(owner, hash, index, 0L, 0L, true)
}
