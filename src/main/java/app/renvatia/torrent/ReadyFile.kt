/*
 * Returns the on-disk file for a finished torrent entry, first asking a live libtorrent handle to
 * flush its cache and save resume data so the bytes on disk are complete.
 */
package app.renvatia.torrent

import java.io.File

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

import org.libtorrent4j.TorrentHandle

internal suspend fun TorrentEngine.readyFile(hash: String, index: Int): File {
    this.checkOwner()
    // Reads the published snapshot, so an unknown hash or index throws NoSuchElementException.
    val snapshot = this._items.value.first { it.record.hash == hash }
    val file = snapshot.files.first { it.index == index }
    require(file.ready) { "torrent_incomplete" }
    val handle = handle(hash)
    if (handle != null) {
        // Ask libtorrent to flush its disk cache and wait briefly for the resume data to arrive.
        val deferred = CompletableDeferred<Unit>()
        // The deferred is registered before the save request so its completion can find it, and it
        // is removed in finally even on timeout or cancellation.
        TorrentEngine.flushes[hash] = deferred
        handle.saveResumeData(TorrentHandle.SAVE_INFO_DICT.or_(TorrentHandle.FLUSH_DISK_CACHE))
        try {
            // After 5 seconds the wait stops without error, leaving the length check to decide.
            withTimeoutOrNull(5_000) { deferred.await() }
        } finally {
            TorrentEngine.flushes.remove(hash)
        }
    }
    val target = TorrentFiles.resolve(root(hash), file.path)
    require(target.isFile && target.length() >= file.size) { "torrent_incomplete" }
    return target
}
