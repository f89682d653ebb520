/*
 * Registers a torrent from raw .torrent bytes: it validates size and metadata, dedupes by info
 * hash, lays out file entries under the torrent's root, persists the bytes, then stores the record
 * and publishes snapshots.
 */
package app.renvatia.torrent

import org.libtorrent4j.TorrentInfo

internal suspend fun TorrentEngine.addTorrentFile(bytes: ByteArray): String {
    this.checkOwner()
    // Accepts 1 byte up to 16 MiB.
    require(bytes.size in 1..16_777_216) { "torrent_invalid" }
    val info = TorrentInfo(bytes)
    require(info.isValid && info.hasV1() && info.numFiles() in 1..10_000) { "torrent_invalid" }
    val hash = TorrentFiles.safeHash(info.infoHash().toHex())
    // A known hash returns early and leaves its record untouched.
    if (hash in records) {
        TorrentLog.event("${TorrentLog.id(hash)} added again from a file")
        return hash
    }
    TorrentLog.event("${TorrentLog.id(hash)} added from a file, ${info.numFiles()} files, private=${info.isPrivate}")
    val files = files(info, root(hash))
    atomic(metadataFile(hash), bytes)
    put(TorrentRecord(owner!!, hash, "", info.name(), TorrentFiles.encode(files)))
    snapshots()
    return hash
}
