/*
 * Keeps a per-account copy of each stroke page on the device and keeps it in step with the server
 * through PenApi. Every save first writes the strokes and a dirty flag to disk, then tries to
 * upload. Load prefers the server's page unless the device holds unsent ink, which it pushes
 * instead. A revision conflict is settled by merging the server's strokes into the local ones and
 * sending again. The removed set in each page's metadata lasts until an upload succeeds.
 */
package app.renvatia.pen

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.PenApi
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The stroke page saved on this device, kept so ink is readable offline.
 *
 * Two files per page under files/pen/<user-hash>/ :
 *  - <page>.pen  the strokes.
 *  - <page>.json revision (the server's page revision), dirty, and the strokes taken off.
 *
 * Taking a stroke off writes down the stroke id, so merging in the server's page cannot bring it back
 * before the next successful save.
 */
object PenStore {

    private val locks = mutableMapOf<String, Mutex>()
    /**
     * One Mutex per page id, created on first use and never dropped; the synchronized block stops
     * two threads creating different mutexes for the same page.
     */
    private fun lock(page: String): Mutex = synchronized(locks) { locks.getOrPut(page) { Mutex() } }

    /** Whether a save (or a load that pushes unsent ink) of this page runs now. */
    fun busy(page: String): Boolean = synchronized(locks) { locks[page]?.isLocked == true }

    enum class Sync { Saved, Saving, Offline }

    /**
     * Mutable so save can set dirty and add removed ids in place before the same object is handed
     * to upload.
     */
    class Meta(var revision: Int, var dirty: Boolean, val removed: MutableSet<Long>)

    class Loaded(val strokes: List<PenStroke>, val info: PenApi.PageInfo?, val fromDevice: Boolean)

    private fun dir(context: Context): File {
        // Per account: the first 16 hex digits of the SHA-1 of the user id.
        val bucket = MessageDigest.getInstance("SHA-1")
            .digest((RenvaTiaAuth.userId(context) ?: "signed-out").toByteArray())
            .joinToString("") { "%02x".format(it) }.take(16)
        /**
         * The directory is created on every call, so callers never need to check that it exists.
         */
        return File(context.filesDir, "pen/$bucket").also { it.mkdirs() }
    }

    private fun blob(context: Context, page: String) = File(dir(context), "$page.pen")
    private fun meta(context: Context, page: String) = File(dir(context), "$page.json")

    /**
     * A missing or unreadable metadata file counts as sent.
     */
    fun unsent(ctx: Context, id: String): Boolean = readMeta(ctx, id)?.dirty == true

    fun forget(ctx: Context, id: String) {
        blob(ctx, id).delete()
        meta(ctx, id).delete()
    }

    /** Drops the page's unsent edits on this device, so the next load takes the server's page. */
    suspend fun clearEdits(ctx: Context, id: String) = lock(id).withLock { forget(ctx, id) }

    /** The page is gone from the server: drop its device copy and its thumbnail. */
    fun delete(ctx: Context, id: String) {
        forget(ctx, id)
        ThumbnailCache.drop(id)
    }

    /** The ids of the pages whose ink on this device is not on the server yet. */
    fun unsentPages(ctx: Context): List<String> =
        dir(ctx).listFiles { f -> f.name.endsWith(".json") }.orEmpty().map { it.name.removeSuffix(".json") }.filter { unsent(ctx, it) }

    /** The page's strokes, auto ink left uncoloured (the canvas tints it). */
    suspend fun load(ctx: Context, id: String): List<PenStroke> = load(ctx, id, PenCanvasViewKt.AUTO_INK)?.strokes.orEmpty()

    /**
     * A missing file or bad JSON gives null; missing keys fall back to revision 0, not dirty and
     * no removed ids.
     */
    private fun readMeta(context: Context, page: String): Meta? = runCatching {
        val json = JSONObject(meta(context, page).readText())
        val removed = json.optJSONArray("removed") ?: JSONArray()
        Meta(
            revision = json.optInt("revision"),
            dirty = json.optBoolean("dirty"),
            removed = (0 until removed.length()).map { removed.getLong(it) }.toMutableSet(),
        )
    }.getOrNull()

    private fun writeMeta(context: Context, page: String, meta: Meta) {
        // Writing to a temporary file and renaming it means a reader sees either the old file or
        // the new one, never a half-written one.
        val file = File(dir(context), "$page.json.tmp")
        file.writeText(
            JSONObject()
                .put("revision", meta.revision)
                .put("dirty", meta.dirty)
                .put("removed", JSONArray(meta.removed.toList()))
                .toString(),
        )
        file.renameTo(meta(context, page))
    }

    private fun writeBlob(context: Context, page: String, bytes: ByteArray) {
        val file = File(dir(context), "$page.pen.tmp")
        file.writeBytes(bytes)
        file.renameTo(blob(context, page))
    }

    // Marks the page as in sync with the server at the given revision.
    private fun done(context: Context, page: String, revision: Int) {
        // Clearing removed is correct once the server holds the page, since those strokes are no
        // longer in it.
        writeMeta(context, page, Meta(revision, false, mutableSetOf()))
    }

    suspend fun load(ctx: Context, id: String, autoInk: Int): Loaded? = withContext(Dispatchers.IO) { lock(id).withLock {
        // The local copy is read before the network call, so it is still there if the call fails.
        val local = blob(ctx, id).takeIf { it.exists() }?.let { PenFormat.decode(it.readBytes(), autoInk) }
        val meta = readMeta(ctx, id)
        try {
            val pulled = PenApi.load(ctx, id)
            // Dirty metadata with no local strokes file has nothing to push, so the server's page
            // replaces it.
            if (meta?.dirty != true || local == null) {
                val theirs = pulled.data?.let { PenFormat.decode(it, autoInk) } ?: emptyList()
                writeBlob(ctx, id, PenFormat.encode(theirs))
                done(ctx, id, pulled.info.revision)
                Loaded(theirs, pulled.info, fromDevice = false)
            } else {
                // Unsent ink on this device: push it over the server's page.
                var shown: List<PenStroke> = local
                val info = upload(ctx, id, local, meta, bitmap = null, autoInk) { shown = it }
                Loaded(shown, info, fromDevice = true)
            }
        } catch (e: Exception) {
            // Any failure, including a failed push, falls back to the device copy; with no local
            // file the result is null.
            local?.let { Loaded(it, null, fromDevice = true) }
        }
    } }

    suspend fun save(
        ctx: Context,
        id: String,
        strokes: List<PenStroke>,
        removed: Set<Long>,
        thumb: Bitmap?,
        autoInk: Int,
        onMerged: ((List<PenStroke>) -> Unit)? = null,
    ): Sync = withContext(Dispatchers.IO) {
        lock(id).withLock {
            // With no metadata yet, revision 0 is sent as the base revision.
            val meta = readMeta(ctx, id) ?: Meta(0, true, mutableSetOf())
            meta.dirty = true
            // Ids are added to the set, not replacing it, so removals from earlier failed saves
            // still block merging until a save succeeds.
            meta.removed.addAll(removed)
            writeBlob(ctx, id, PenFormat.encode(strokes))
            writeMeta(ctx, id, meta)
            // Any exception counts as Offline; the page stays dirty on disk, so the next load
            // pushes it.
            runCatching { upload(ctx, id, strokes, meta, thumb, autoInk, onMerged) }
                .fold({ Sync.Saved }, { Sync.Offline })
        }
    }

    /** Sends the page; on a revision conflict merges in the server's strokes and sends again. */
    private suspend fun upload(
        context: Context,
        page: String,
        strokes: List<PenStroke>,
        meta: Meta,
        bitmap: Bitmap?,
        autoInk: Int,
        onMerged: ((List<PenStroke>) -> Unit)? = null,
    ): PenApi.PageInfo {
        // Compressed once and reused if the upload is retried after a conflict.
        val webp = bitmap?.let { webp(it) }
        return try {
            val info = PenApi.save(context, page, meta.revision, PenFormat.encode(strokes), strokes.size, webp)
            done(context, page, info.revision)
            info
        } catch (conflict: PenApi.Conflict) {
            // The server has a newer page: keep its strokes, except ones taken off here or also held here.
            val theirs = conflict.page.data?.let { PenFormat.decode(it, autoInk) } ?: emptyList()
            val mine = strokes.associateBy { it.id }
            // Example: server ids 1, 2, 3; removed {2}; local ids 3 and 4. The filter keeps only
            // 1, giving [1, 3, 4], and the local copy of 3 wins.
            val merged = theirs
                .filter { it.id !in meta.removed && it.id !in mine }
                .plus(strokes)
            writeBlob(context, page, PenFormat.encode(merged))
            // Hand the merged strokes back to the caller.
            onMerged?.invoke(merged)
            // A second conflict or error is thrown to the caller, leaving the merged blob on disk
            // and the page still dirty.
            val info = PenApi.save(context, page, conflict.page.info.revision, PenFormat.encode(merged), merged.size, webp)
            done(context, page, info.revision)
            info
        }
    }

    private fun webp(bitmap: Bitmap): ByteArray = ByteArrayOutputStream().use { stream ->
        val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bitmap.CompressFormat.WEBP_LOSSY
        } else {
            @Suppress("DEPRECATION")
            Bitmap.CompressFormat.WEBP
        }
        // Lossy WebP at quality 78 for the page thumbnail.
        bitmap.compress(format, 78, stream)
        stream.toByteArray()
    }
}
