/*
 * Removes one file of a torrent by detaching it, moving the index from selected to deleted,
 * pausing the record and deleting the file and resume data.
 */
package app.renvatia.torrent

internal suspend fun TorrentEngine.deleteFile(hash: String, index: Int) {
    this.checkOwner()
    val record = records.getValue(hash)
    // An unknown hash or index throws NoSuchElementException.
    val file = TorrentFiles.decode(record).first { it.index == index }
    detach(hash)
    // For example, deleted "1,3" plus 2 becomes "1,2,3".
    val deleted = TorrentFiles.indexes(record.deleted).plus(index).sorted().joinToString(",")
    val selected = TorrentFiles.indexes(record.selected).minus(index).sorted().joinToString(",")
    put(records.getValue(hash).copy(selected = selected, deleted = deleted, state = "paused"))
    val target = TorrentFiles.resolve(root(hash), file.path)
    if (target.exists() && !target.delete()) error("torrent_delete_failed")
    TorrentEngine.resumeFile(hash).delete()
    this.snapshots()
    this.snapshots()
}
