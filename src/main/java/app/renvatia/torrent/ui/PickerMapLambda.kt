/*
 * Dispatches one of three mappers by classId: 0 for candidates, 1 for torrent files, anything else
 * for snapshots. An input of the wrong type throws ClassCastException.
 */
package app.renvatia.torrent.ui

import app.renvatia.net.MovieDetailsApi
import app.renvatia.torrent.TorrentFile
import app.renvatia.torrent.TorrentSnapshot

private data class PickerMapLambda(private val classId: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = when (classId) {
        0 -> mapCandidate(it as MovieDetailsApi.Candidate)
        1 -> mapTorrentFile(it as TorrentFile)
        else -> mapTorrentSnapshot(it as TorrentSnapshot)
    }
}
