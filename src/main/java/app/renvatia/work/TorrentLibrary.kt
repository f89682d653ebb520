package app.renvatia.work

import android.content.Context
import app.renvatia.data.UploadDatabase
import app.renvatia.player.ActiveMediaFiles
import app.renvatia.torrent.TorrentEngine
import app.renvatia.torrent.TorrentUploadReceipt
import app.renvatia.torrent.reconcileLibrary
import app.renvatia.torrent.serialized
import kotlinx.coroutines.flow.first

/** Joins the torrent library with the upload queue: kept files leave the device once uploaded. */
object TorrentLibrary {
    /** A file the player has open is in use. */
    fun inUse(uri: String) = ActiveMediaFiles.contains(uri)

    /** Reconciles [owner]'s keep plans with their uploads; true while a plan waits on a file in use. */
    suspend fun reconcile(ctx: Context, owner: String): Boolean {
        val receipts = UploadDatabase.get(ctx).jobs().all(owner, true).first()
            .map { TorrentUploadReceipt(it.ownerId, it.id, it.uri, it.state == "done", it.fileId) }
        return TorrentEngine.serialized { reconcileLibrary(ctx, owner, receipts, ::inUse) }
    }
}
