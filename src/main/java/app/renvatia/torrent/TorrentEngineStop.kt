package app.renvatia.torrent

/**
 * Stops one torrent at the user's request and republishes the list.
 */
internal suspend fun TorrentEngine.stop(hash: String) {
    serialized {
        checkOwner()
        // The prior state decides the new one; unknown hashes throw.
        val state = records.getValue(hash).state
        detach(hash)
        problems.remove(hash)
        // Complete and select stay as they are; other states become paused.
        put(records.getValue(hash).copy(state = if (state in setOf("complete", "select")) state else "paused", seeding = false))
        TorrentLog.event("${TorrentLog.id(hash)} stopped by the user")
        snapshots()
    }
}
