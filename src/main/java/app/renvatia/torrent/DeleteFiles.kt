/*
 * Deletes several files of a torrent only when the engine's owner matches the expected account,
 * then refreshes snapshots.
 */
package app.renvatia.torrent

internal suspend fun TorrentEngine.deleteFiles(
        expectedOwner: String,
        hash: String,
        indexes: Set<Int>,
        inUse: (String) -> Boolean
) {
    this.checkOwner()
    if (owner != expectedOwner) error("torrent_account")
    this.deleteFilesLocked(expectedOwner, hash, indexes, inUse)
    this.snapshots()
}
