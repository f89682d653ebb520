/*
 * Wraps the backend's drive endpoints in suspend calls. Listing requests turn optional filters
 * into a query string and fetch JSON through ApiClient, and parseListing maps that JSON into
 * immutable data classes. Changes send one request per item: edits use PATCH with an "action"
 * field, trashing uses DELETE, and creating, moving and sharing use POST. Folder child counts are
 * not part of folder objects; they come from a separate "folderCounts" map keyed by folder id and
 * are joined in during parsing. Uploads are not sent here but handed to the upload queue, and a
 * raw stream is first copied into the cache.
 */
package app.renvatia.net

import android.content.Context
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

/**
 * Az `/api/drive` kliense: mappák, fájlok, breadcrumb, scope-ok,
 * kukázott elemek is (`view=trash`).
 */
object DriveApi {

    /**
     * A folder as built by toFolder; files and folders hold child counts from the listing's
     * folderCounts map and stay 0 when that map has no entry for the id, as for folders returned
     * by createFolder.
     */
    data class Folder(
        val id: String,
        val parentId: String?,
        val name: String,
        val path: String,
        val trashedAt: String?,
        val files: Int = 0,
        val folders: Int = 0,
    )

    /** Egy fájl a drive-ban. */
    data class File(
        val id: String,
        val folderId: String?,
        val name: String,
        val ext: String?,
        val mime: String?,
        val kind: String,
        val size: Long,
        val visibility: String,
        val starred: Boolean,
        val tags: List<String>,
        val thumbUrl: String?,
        val previewUrl: String?,
        val width: Int?,
        val height: Int?,
        val durationMs: Long?,
        val takenAt: String?,
        val trashedAt: String?,
        val createdAt: String,
        val updatedAt: String,
    )

    /**
     * One listing response; current is null when the response has no currentFolder object, and
     * rootFolderId is an empty string when the key is missing.
     */
    data class Listing(
        val current: Folder?,
        val breadcrumbs: List<Folder>,
        val rootFolderId: String,
        val folders: List<Folder>,
        val files: List<File>,
        val usage: Usage,
    )

    /**
     * Byte totals for used space, trash and quota, plus an object count; every field falls back to
     * 0 when missing.
     */
    data class Usage(val used: Long, val trash: Long, val quota: Long, val objects: Int)

    /** `GET /api/drive?folderId=&scope=&view=trash&q=` */
    suspend fun list(
        ctx: Context,
        folderId: String? = null,
        scope: String? = null,
        trash: Boolean = false,
        q: String? = null,
    ): Listing = parseListing(listJson(ctx, folderId, scope, trash, q))

    /** Ugyanaz, nyers JSON-nal. */
    suspend fun listJson(
        ctx: Context,
        folderId: String? = null,
        scope: String? = null,
        trash: Boolean = false,
        q: String? = null,
    ): JSONObject {
        // Only the filters that are given become parameters, in this fixed order. Example:
        // folderId "f1", trash true and q "a b" give "folderId=f1&view=trash&q=a+b", because
        // URLEncoder encodes a space as a plus sign.
        val params = buildList {
            folderId?.let { add("folderId=$it") }
            scope?.let { add("scope=$it") }
            if (trash) add("view=trash")
            // A blank or whitespace-only query is dropped entirely rather than sent as an empty q.
            q?.takeIf { it.isNotBlank() }?.let { add("q=${URLEncoder.encode(it, "UTF-8")}") }
        }.joinToString("&")
        // With no filters the path is the bare "/api/drive", with no trailing question mark.
        return ApiClient.get(ctx, "/api/drive" + if (params.isNotEmpty()) "?$params" else "")
    }

    fun parseListing(j: JSONObject): Listing {
        // Missing sections become empty objects, so the lookups below fall back to defaults
        // instead of failing.
        val counts = j.optJSONObject("folderCounts") ?: JSONObject()
        // Byte totals are read as text and parsed to Long, so both "1024" and 1024 give 1024,
        // while a missing or non-numeric value gives 0.
        val usage = j.optJSONObject("usage") ?: JSONObject()
        // Breadcrumbs, the folder list and currentFolder all take their child counts from the same
        // counts map.
        return Listing(
            current = j.optJSONObject("currentFolder")?.toFolder(counts),
            breadcrumbs = j.objects("breadcrumbs").map { it.toFolder(counts) },
            rootFolderId = j.optString("rootFolderId"),
            folders = j.objects("folders").map { it.toFolder(counts) },
            files = j.objects("files").map { it.toFile() },
            usage = Usage(
                used = usage.optString("usedBytes", "0").toLongOrNull() ?: 0L,
                trash = usage.optString("trashBytes", "0").toLongOrNull() ?: 0L,
                quota = usage.optString("quotaBytes", "0").toLongOrNull() ?: 0L,
                objects = usage.optInt("objectCount"),
            ),
        )
    }

    // ─── Műveletek ───────

    suspend fun createFolder(ctx: Context, name: String, parentId: String?): Folder =
        ApiClient.post(
            ctx, "/api/drive/folders",
            JSONObject().put("name", name).put("parentId", parentId ?: JSONObject.NULL),
        ).getJSONObject("folder").toFolder(JSONObject())

    /**
     * Folder and file edits share one PATCH endpoint per item; the "action" field picks the
     * operation, here rename with the new name.
     */
    suspend fun renameFolder(ctx: Context, id: String, name: String) {
        ApiClient.patch(ctx, "/api/drive/folders/$id", JSONObject().put("action", "rename").put("name", name))
    }

    /**
     * Trashing a folder is a DELETE, while restoreFolder and purgeFolder reach the same folder
     * through PATCH actions.
     */
    suspend fun trashFolder(ctx: Context, id: String) {
        ApiClient.delete(ctx, "/api/drive/folders/$id")
    }

    suspend fun restoreFolder(ctx: Context, id: String) {
        ApiClient.patch(ctx, "/api/drive/folders/$id", JSONObject().put("action", "restore"))
    }

    /**
     * Purging is its own PATCH action, separate from the DELETE used for trashing.
     */
    suspend fun purgeFolder(ctx: Context, id: String) {
        ApiClient.patch(ctx, "/api/drive/folders/$id", JSONObject().put("action", "purge"))
    }

    suspend fun renameFile(ctx: Context, id: String, name: String) {
        ApiClient.patch(ctx, "/api/drive/files/$id", JSONObject().put("action", "rename").put("name", name))
    }

    /**
     * Mirrors trashFolder: a DELETE on the file's own path.
     */
    suspend fun trashFile(ctx: Context, id: String) {
        ApiClient.delete(ctx, "/api/drive/files/$id")
    }

    suspend fun restoreFile(ctx: Context, id: String) {
        ApiClient.patch(ctx, "/api/drive/files/$id", JSONObject().put("action", "restore"))
    }

    suspend fun purgeFile(ctx: Context, id: String) {
        ApiClient.patch(ctx, "/api/drive/files/$id", JSONObject().put("action", "purge"))
    }

    /** Csillagozás (fájlra). */
    suspend fun setStarred(ctx: Context, id: String, starred: Boolean) {
        // Starring, visibility and tags all use the "properties" action and send only the one
        // field being changed.
        ApiClient.patch(ctx, "/api/drive/files/$id", JSONObject().put("action", "properties").put("starred", starred))
    }

    suspend fun setVisibility(ctx: Context, id: String, visibility: String) {
        ApiClient.patch(ctx, "/api/drive/files/$id", JSONObject().put("action", "properties").put("visibility", visibility))
    }

    suspend fun setTags(ctx: Context, id: String, tags: List<String>) {
        // Tags are sent as a JSON array, so an empty list sends an empty array.
        ApiClient.patch(ctx, "/api/drive/files/$id", JSONObject().put("action", "properties").put("tags", JSONArray(tags)))
    }

    /**
     * One POST moves files and folders together into targetFolderId; either list may be empty and
     * is then sent as an empty array.
     */
    suspend fun move(ctx: Context, targetFolderId: String, fileIds: List<String>, folderIds: List<String>) {
        ApiClient.post(
            ctx, "/api/drive/move",
            JSONObject().put("targetFolderId", targetFolderId)
                .put("fileIds", JSONArray(fileIds)).put("folderIds", JSONArray(folderIds)),
        )
    }

    // Selection actions: each file of the selection in turn.
    suspend fun star(ctx: Context, fileIds: List<String>) = fileIds.forEach { setStarred(ctx, it, true) }

    /**
     * Like star, this sends one request per id in list order; if a call throws, the remaining ids
     * are not processed.
     */
    suspend fun trash(ctx: Context, fileIds: List<String>) = fileIds.forEach { trashFile(ctx, it) }

    suspend fun restore(ctx: Context, fileIds: List<String>) = fileIds.forEach { restoreFile(ctx, it) }

    /**
     * Uses the purge action for each file, the same as purgeFile.
     */
    suspend fun deleteForever(ctx: Context, fileIds: List<String>) = fileIds.forEach { purgeFile(ctx, it) }

    // Uploads go through the upload queue ("drive" category) into [folderId].
    suspend fun enqueueUploads(ctx: Context, uris: List<android.net.Uri>, folderId: String?) =
        app.renvatia.work.Uploads.enqueue(ctx, uris, "drive", folderId = folderId)

    /** Queues one stream as a file [name] in [folderId]; the stream is staged first. */
    suspend fun upload(ctx: Context, folderId: String, name: String, mime: String, stream: java.io.InputStream) {
        // mkdirs makes sure the directory under the cache exists before createTempFile writes into
        // it.
        val dir = java.io.File(ctx.cacheDir, "drive-up").apply { mkdirs() }
        // Slashes in the name are replaced so it stays a single file-name suffix; "a/b.txt"
        // becomes a temp file ending in "-a_b.txt".
        val staged = java.io.File.createTempFile("up", "-" + name.replace('/', '_'), dir)
        // use closes both streams, including the caller's input stream, before the upload is
        // enqueued.
        stream.use { input -> staged.outputStream().use { input.copyTo(it) } }
        // The queue receives a file URI for the staged copy, not the original stream.
        enqueueUploads(ctx, listOf(android.net.Uri.fromFile(staged)), folderId)
    }

    /** Az átirányítás célja a megtekintéshez. */
    suspend fun viewUrl(ctx: Context, id: String, variant: String = "orig"): String =
        ApiClient.redirectOf(ctx, "/api/files/$id/view?v=$variant")

    /** Megosztási link létrehozása; ha nincs `url`, az azonosítóból áll össze. */
    suspend fun shareLink(
        ctx: Context,
        targetType: String,
        targetId: String,
        days: Int,
        allowDownload: Boolean,
    ): String {
        // Sends the target type and id together with the expiry in days and the download
        // permission.
        val json = ApiClient.post(
            ctx, "/api/shares",
            JSONObject().put("targetType", targetType).put("targetId", targetId)
                .put("expiresInDays", days).put("allowDownload", allowDownload),
        )
        // Accepts both a response that wraps the link in a "share" object and a flat one.
        val s = json.optJSONObject("share") ?: json
        // When url is missing or blank, the link is built from a fixed prefix plus the share id.
        return s.optString("url").ifBlank { "https://share-host.example/share/" + s.optString("id") }
    }

    /**
     * Counts are looked up by this folder's own id; an empty counts map gives zero for both.
     */
    private fun JSONObject.toFolder(counts: JSONObject): Folder {
        val c = counts.optJSONObject(optString("id"))
        return Folder(
            id = optString("id"),
            parentId = stringOrNull("parentId"),
            name = optString("name"),
            path = optString("path"),
            trashedAt = stringOrNull("trashedAt"),
            files = c?.optInt("files") ?: 0,
            folders = c?.optInt("folders") ?: 0,
        )
    }

    private fun JSONObject.toFile(): File {
        // A missing tags array becomes an empty list.
        val tags = optJSONArray("tags") ?: JSONArray()
        // kind and visibility default to "other" and "private", and size is parsed like the usage
        // bytes; width, height and durationMs become null rather than 0 when the key is missing or
        // JSON null.
        return File(
            id = optString("id"),
            folderId = stringOrNull("folderId"),
            name = optString("name"),
            ext = stringOrNull("ext"),
            mime = stringOrNull("mime"),
            kind = optString("kind", "other"),
            size = optString("sizeBytes", "0").toLongOrNull() ?: 0L,
            visibility = optString("visibility", "private"),
            starred = optBoolean("starred"),
            tags = (0 until tags.length()).map { tags.optString(it) },
            thumbUrl = stringOrNull("thumbUrl"),
            previewUrl = stringOrNull("previewUrl"),
            width = if (isNull("width")) null else optInt("width"),
            height = if (isNull("height")) null else optInt("height"),
            durationMs = if (isNull("durationMs")) null else optLong("durationMs"),
            takenAt = stringOrNull("takenAt"),
            trashedAt = stringOrNull("trashedAt"),
            createdAt = optString("createdAt"),
            updatedAt = optString("updatedAt"),
        )
    }

    /** Az elérhető scope-ok. */
    val SCOPES = listOf("starred", "recent", "images", "videos", "audio", "documents")
}
