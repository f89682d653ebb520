/*
 * Unpacks a hash-and-indices target and forwards it, with the remove flag, name, selected map,
 * context, owner and batch states, to save.
 */
package app.renvatia.torrent.ui

import android.content.Context

import androidx.compose.runtime.MutableState

/* Saves the files chosen in [target] of a torrent. */
internal suspend fun saveBatch(
    target: Pair<String, Set<Int>>,
    remove: Boolean,
    named: String,
    selected: Map<Int, String>,
    ctx: Context,
    owner: String,
    batchFiles: MutableState<List<app.renvatia.torrent.TorrentFile>?>,
    batch: MutableState<BatchState?>,
) {
    save(ctx, owner, batchFiles, batch, target.first, target.second, remove, named, selected)
}
