/*
 * Deletes a torrent's content, either by removing the whole torrent or by deleting only the given
 * file indexes, and then resets the batch-selection state.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.torrent.TorrentEngine
import app.renvatia.torrent.deleteFiles
import app.renvatia.work.TorrentLibrary

internal class DeleteTorrentAction(
    private val target: Pair<String, Set<Int>>,
    private val removeAll: Boolean,
    private val owner: String,
    private val ctx: Context,
    private val selectedHash: MutableState<String?>,
    private val batchFiles: MutableState<Set<Int>>,
    private val batch: MutableState<Boolean>,
) {
    suspend fun run() {
        val (hash, paths) = target
        // This runs before either engine call, with the same hash and paths.
        torrentContentDeletable(ctx, owner, hash, paths)
        if (removeAll) {
            TorrentEngine.remove(hash)
            // The removed torrent's hash is no longer valid, so the selection is cleared.
            selectedHash.value = null
        } else {
            TorrentEngine.deleteFiles(owner, hash, paths, TorrentLibrary::inUse)
        }
        // The batch state is reset on both branches, but only if none of the earlier suspend calls
        // throw.
        batchFiles.value = emptySet()
        batch.value = false
    }
}
