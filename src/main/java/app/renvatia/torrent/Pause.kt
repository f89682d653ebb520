/*
 * Pauses one torrent, checkpoints it, and stores its record as paused.
 */
package app.renvatia.torrent

suspend fun pause(hash: String) {
    TorrentEngine.checkOwner()
    // Fails when the torrent is unknown.
    val value = TorrentEngine.records.getValue(hash)
    // A torrent with no handle is still checkpointed and marked paused.
    TorrentEngine.handle(hash)?.pause()
    TorrentEngine.checkpoint(hash)
    val recent = TorrentEngine.records.getValue(hash).copy(state = "paused")
    TorrentEngine.put(recent)
    TorrentEngine.snapshots()
}
