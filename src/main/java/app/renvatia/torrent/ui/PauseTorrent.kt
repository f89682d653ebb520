/*
 * Pauses a torrent in the engine, identified by its record's hash.
 */
package app.renvatia.torrent.ui

import app.renvatia.torrent.TorrentEngine
import app.renvatia.torrent.TorrentSnapshot

private suspend fun pauseTorrent(item: TorrentSnapshot) =
    TorrentEngine.pause(item.record.hash)
