/*
 * Progress getter that reads the captured snapshot's progress each time it is invoked.
 */
package app.renvatia.torrent.ui

import app.renvatia.torrent.TorrentSnapshot

private class TorrentProgressProvider(
    private val torrent: TorrentSnapshot,
) : () -> Float {
    override fun invoke(): Float {
        return torrent.progress
    }
}
