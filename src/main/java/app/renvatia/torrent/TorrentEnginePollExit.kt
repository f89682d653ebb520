/*
 * Finishes a poll loop for its epoch by running pollCleanup inside serialized.
 */
package app.renvatia.torrent

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

// Runs the poll cleanup even while the poll job is being cancelled.
internal suspend fun TorrentEngine.pollExit(epoch: Long) = withContext(NonCancellable) {
    serialized { pollCleanup(epoch) }
}
