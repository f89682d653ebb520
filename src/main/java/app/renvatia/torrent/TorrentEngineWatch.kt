package app.renvatia.torrent

/**
 * Stores playback progress for one file of a torrent, then republishes the list.
 */
internal suspend fun TorrentEngine.watch(expectedOwner: String, hash: String, index: Int, position: Long, duration: Long, ended: Boolean = false) {
    serialized {
        checkOwner()
        // Callers from another account are rejected.
        if (owner != expectedOwner) throw IllegalStateException("torrent_account")
        // Unknown hashes are ignored.
        val record = records[hash] ?: return@serialized
        put(record.copy(watchJson = TorrentLibraryState.progress(record, index, position, duration, ended)))
        snapshots()
    }
}
