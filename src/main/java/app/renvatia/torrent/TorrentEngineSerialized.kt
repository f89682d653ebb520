/*
 * Runs engine work one block at a time under the engine's state mutex.
 */
package app.renvatia.torrent

import kotlinx.coroutines.sync.withLock

// Runs the block while holding the engine's state lock.
internal suspend fun <T> TorrentEngine.serialized(block: suspend () -> T): T {
    // The mutex is not reentrant, so the block must not call serialized itself.
    stateLock.withLock { return block() }
}
