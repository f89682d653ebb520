/*
 * Stops every downloading, metadata or seeding torrent, marks each record paused with seeding off,
 * then stops the native side and refreshes snapshots.
 */
package app.renvatia.torrent

suspend fun pauseAll() {
    // The generation is bumped before the poll is cancelled and cleared.
    TorrentEngine.generation += 1
    TorrentEngine.poll?.cancel()
    TorrentEngine.poll = null
    TorrentEngine.records.values.filter {
        it.state in setOf("downloading", "metadata") || it.seeding
    }.toList().forEach { value ->
        TorrentEngine.handle(value.hash)?.pause()
        TorrentEngine.checkpoint(value.hash)
        val recent = TorrentEngine.records.getValue(value.hash)
        // A seeding torrent whose state is complete keeps complete, while a downloading one
        // becomes paused.
        TorrentEngine.put(
            recent.copy(
                state = if (value.state == "complete") "complete" else "paused",
                seeding = false
            )
        )
    }
    TorrentEngine.stopNative()
    TorrentEngine.snapshots()
}
