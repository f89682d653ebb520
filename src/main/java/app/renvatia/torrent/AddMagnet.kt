/*
 * Registers a torrent from a magnet link, keyed by its parsed hash, starting in the metadata
 * phase.
 */
package app.renvatia.torrent

internal suspend fun TorrentEngine.addMagnet(input: String): String {
    this.checkOwner()
    val magnet = input.trim()
    require(magnet.length <= 16_384) { "torrent_invalid" }
    val hash = TorrentFiles.magnetHash(magnet) ?: error("torrent_invalid")
    TorrentLog.event("${TorrentLog.id(hash)} added from a magnet")
    // The name starts as the hash's first 12 characters; a known hash keeps its record.
    if (hash !in records) put(TorrentRecord(owner!!, hash, magnet, hash.take(12), state = "metadata"))
    snapshots()
    return hash
}
