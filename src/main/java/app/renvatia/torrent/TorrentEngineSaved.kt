/*
 * Stores fileId under the file's index key in the torrent's libraryJson, replacing any earlier
 * entry for that index.
 */
package app.renvatia.torrent

import org.json.JSONObject

internal suspend fun TorrentEngine.saved(hash: String, index: Int, fileId: String) {
    serialized {
        checkOwner()
        val r = records.getValue(hash)
        put(r.copy(libraryJson = JSONObject(r.libraryJson).put(index.toString(), fileId).toString()))
        snapshots()
    }
}
