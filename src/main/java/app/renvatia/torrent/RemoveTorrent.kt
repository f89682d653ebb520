package app.renvatia.torrent

/**
 * Deletes a torrent for the current owner: it detaches it, removes its folder and database row,
 * then drops its in-memory entries.
 */
internal suspend fun removeTorrent(hash: String) {
    TorrentEngine.checkOwner()
    TorrentEngine.detach(hash)
    if (!TorrentEngine.root(hash).deleteRecursively()) throw IllegalStateException("torrent_delete_failed")
    TorrentDatabase.get(TorrentEngine.ctx).torrents().remove(TorrentEngine.owner!!, hash)
    TorrentEngine.records.remove(hash)
    TorrentEngine.problems.remove(hash)
    TorrentEngine.snapshots()
}
