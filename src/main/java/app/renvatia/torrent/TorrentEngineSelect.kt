/*
 * Validates a file choice against the decoded file list and free space, then stores it sorted and
 * marks the torrent downloading.
 */
package app.renvatia.torrent

/** Commits the user's file choice and marks the torrent as downloading. */
internal suspend fun TorrentEngine.select(hash: String, chosen: Set<Int>) {
    serialized {
        checkOwner()
        val record = records.getValue(hash)
        val files = TorrentFiles.decode(record)
        require(chosen.isNotEmpty()) { "torrent_select" }
        // Each chosen index must match an existing, undeleted file.
        require(chosen.all { c -> files.any { it.index == c && !it.deleted } }) { "torrent_select" }
        val free = root(hash).usableSpace
        val needed = TorrentFiles.selectedBytes(files, chosen)
        TorrentLog.event("${TorrentLog.id(hash)} chose ${chosen.size}/${files.size} files ${TorrentLog.size(needed)}, free ${TorrentLog.size(free)}")
        // Keeps a 256 MiB margin: with 1 GiB needed, more than 1.25 GiB must be free.
        if (free <= needed + 256L * 1024 * 1024) throw IllegalArgumentException("torrent_space")
        put(record.copy(
            selected = chosen.sorted().joinToString(","),
            state = "downloading",
        ))
        // Clearing these marks drops any earlier problem and configured state for this torrent.
        problems.remove(hash)
        configured.remove(hash)
        snapshots()
    }
}
