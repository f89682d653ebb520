package app.renvatia.torrent

/**
 * Stops the engine only when the generation still matches, then clears poll.
 */
internal suspend fun stopIfCurrent(generation: Long) {
    if (generation != TorrentEngine.generation) return
    TorrentEngine.stopNative()
    TorrentEngine.snapshots()
    TorrentEngine.poll = null
}
