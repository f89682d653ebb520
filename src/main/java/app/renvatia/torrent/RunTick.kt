package app.renvatia.torrent

/**
 * Advances the engine by one step through TorrentEngine.tick.
 */
private suspend fun runTick() {
    TorrentEngine.tick()
}
