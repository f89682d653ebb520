/*
 * Matches finished upload receipts to each torrent's export plans and records their file ids in
 * the record's library JSON. Once no URI is in use and no upload is running, it deletes the local
 * files and clears the plan. It returns true when some plan was kept because its URI was still in
 * use.
 */
package app.renvatia.torrent

import android.content.Context
import android.net.Uri
import app.renvatia.net.RenvaTiaAuth
import org.json.JSONObject

internal suspend fun reconcileLibrary(
    context: Context,
    expectedOwner: String,
    receipts: List<TorrentUploadReceipt>,
    inUse: (String) -> Boolean
): Boolean {
    // Returns false before touching anything when the signed-in user differs from the owner the
    // receipts belong to.
    if (RenvaTiaAuth.userId(context) != expectedOwner) return false
    TorrentEngine.load(context)
    var retained = false
    // Loops over a copy of the keys so the records map can change during the loop.
    for (hash in TorrentEngine.records.keys.toList()) {
        for ((planIndex, plan) in TorrentLibraryState.plans(TorrentEngine.records.getValue(hash))) {
            val parts = plan.parts.orEmpty()
            // A plan is handled only when one of its parts carries the plan's own index, so plan 2
            // with parts indexed 0 and 1 is skipped.
            if (parts.isEmpty() || parts.none { it.index == planIndex }) continue
            // Rereads the record on each pass, because an earlier plan of the same hash may
            // already have replaced it.
            val current = TorrentEngine.records.getValue(hash)
            val selected = TorrentFiles.decode(current)
            // Every part must still point at the file it was exported from.
            val exported = parts.all { part ->
                val file = selected.firstOrNull { it.index == part.index } ?: return@all false
                // URI strings must match exactly, so one moved or renamed file skips the whole
                // plan.
                Uri.fromFile(TorrentFiles.resolve(TorrentEngine.root(hash), file.path)).toString() == part.uri
            }
            if (!exported) continue
            // Attach the file ids of finished uploads to their parts.
            val finalParts = parts.map { part ->
                val receipt = receipts.firstOrNull {
                    it.owner == expectedOwner && it.id == part.jobId && it.uri == part.uri &&
                        it.done && !it.fileId.isNullOrBlank()
                }
                if (receipt == null) part else part.copy(fileId = receipt.fileId)
            }
            val finalPlan = plan.copy(parts = finalParts)
            var planned = current
            // Stores the plan only when at least one part gained a file id.
            if (finalPlan != plan) {
                planned = current.copy(keepJson = TorrentLibraryState.plan(current, planIndex, finalPlan))
                TorrentEngine.put(planned)
            }
            // A null result leaves the plan for a later run, while the file ids already attached
            // to parts stay stored.
            val fileIds = TorrentLibraryState.receipts(expectedOwner, finalPlan, receipts) ?: continue
            val library = JSONObject(planned.libraryJson)
            // Keys are indexes as strings: index 3 with id x becomes "3": x and replaces any
            // earlier id.
            fileIds.forEach { (index, fileId) -> library.put(index.toString(), fileId) }
            TorrentEngine.put(planned.copy(libraryJson = library.toString()))
            val uris = finalParts.map { it.uri }
            if (uris.any(inUse)) {
                retained = true
                continue
            }
            // Keep the local files while an upload for them is still running.
            val active = finalParts.any { part ->
                receipts.any { it.owner == expectedOwner && it.uri == part.uri && !it.done }
            }
            if (active) continue
            // Deletes only the indexes that received file ids, then rereads the record before
            // removing the plan.
            TorrentEngine.deleteFilesLocked(expectedOwner, hash, fileIds.keys, inUse)
            val cleared = TorrentEngine.records.getValue(hash)
            TorrentEngine.put(cleared.copy(keepJson = TorrentLibraryState.plan(cleared, planIndex, null)))
        }
    }
    TorrentEngine.snapshots()
    return retained
}
