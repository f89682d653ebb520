/*
 * Moves a stopped torrent back into work: to metadata if no file list is known, to downloading if
 * an undeleted file is selected, else to selection.
 */
package app.renvatia.torrent

internal suspend fun resumeTorrent(hash: String) {
    TorrentEngine.checkOwner()
    val current = TorrentEngine.records.getValue(hash)
    if (current.state == "select") throw IllegalArgumentException("torrent_select")
    // Subtracts deleted from selected indexes, so selected {0,1} with deleted {1} leaves {0},
    // which means downloading.
    val selectedIndexes = TorrentFiles.indexes(current.selected) - TorrentFiles.indexes(current.deleted)
    if (current.filesJson == "[]" || selectedIndexes.isNotEmpty()) {
        val state = if (current.filesJson == "[]") "metadata" else "downloading"
        TorrentEngine.put(current.copy(state = state))
        TorrentEngine.problems.remove(hash)
        TorrentEngine.configured.remove(hash)
        TorrentEngine.snapshots()
        return
    }
    // Nothing selected: go back to file selection if any file is still available.
    val files = TorrentFiles.decode(current)
    // Fails when every file is deleted, since there is nothing left to select.
    if (files.none { !it.deleted }) throw IllegalArgumentException("torrent_select")
    TorrentEngine.put(current.copy(state = "select"))
    TorrentEngine.problems.remove(hash)
    TorrentEngine.configured.remove(hash)
    TorrentEngine.snapshots()
}
