/*
 * Turns photo and album JSON from the server into Photo and Album records and sends album edits
 * through ApiClient, with every network call a suspend function. The photos and albums lists,
 * createAlbum and the private toAlbum helper read JSON with defaults, so missing fields become
 * empty strings, zero or null rather than failing. updateAlbum builds a partial PATCH body that
 * renameAlbum and setVisibility reuse. deleteAlbum, renameAlbum and setVisibility wrap their calls
 * in ApiResult.of, while the other calls return their value or Unit directly.
 */
package app.renvatia.net

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

object PhotosApi {

    /**
     * Width, height, duration, takenAt and GPS fields are null when the server omits them or sends
     * JSON null.
     */
    data class Photo(
        val id: String,
        val name: String,
        val kind: String,
        val size: Long,
        val width: Int?,
        val height: Int?,
        val durationMs: Long?,
        val takenAt: String?,
        val lat: Double?,
        val lng: Double?,
        val visibility: String,
        val starred: Boolean,
        val tags: List<String>,
        val thumbUrl: String,
        val previewUrl: String,
        val createdAt: String,
    ) {
        /** "image", "video" or "live". */
        val type: String get() = kind

        /** The video's length as m:ss. */
        fun durationText(): String = (durationMs ?: 0L).div(1000).let { "%d:%02d".format(it / 60, it % 60) }
    }

    data class Album(
        val id: String,
        val title: String,
        val description: String?,
        val coverFileId: String?,
        val visibility: String,
        val count: Int,
    ) {
        /**
         * An alias for title, so callers can name albums the same way they name photos.
         */
        val name: String get() = title
    }

    suspend fun photos(ctx: Context, albumId: String? = null): List<Photo> {
        // A null albumId requests every photo; for example, albumId "a1" yields
        // "/api/photos?albumId=a1".
        val q = if (albumId == null) "" else "?albumId=$albumId"
        val r = ApiClient.get(ctx, "/api/photos$q") as JSONObject
        return r.objects("photos").map { o ->
            val tags = o.optJSONArray("tags") ?: JSONArray()
            Photo(
                o.optString("id"), o.optString("name"), o.optString("kind", "image"),
                o.optString("sizeBytes", "0").toLongOrNull() ?: 0L,
                if (o.isNull("width")) null else o.optInt("width"),
                if (o.isNull("height")) null else o.optInt("height"),
                if (o.isNull("durationMs")) null else o.optLong("durationMs"),
                o.stringOrNull("takenAt"),
                if (o.isNull("gpsLat")) null else o.optDouble("gpsLat"),
                if (o.isNull("gpsLng")) null else o.optDouble("gpsLng"),
                o.optString("visibility", "private"), o.optBoolean("starred"),
                (0 until tags.length()).map { tags.optString(it) },
                o.optString("thumbUrl"), o.optString("previewUrl"), o.optString("createdAt"),
            )
        }
    }

    suspend fun albums(ctx: Context): List<Album> {
        val r = ApiClient.get(ctx, "/api/albums") as JSONObject
        return r.objects("albums").map { o -> toAlbum(o) }
    }

    suspend fun createAlbum(ctx: Context, title: String, fileIds: List<String> = emptyList()): Album {
        // With the default fileIds, an empty array is sent and the album starts empty.
        val r = ApiClient.post(ctx, "/api/albums", JSONObject().put("title", title).put("fileIds", JSONArray(fileIds))) as JSONObject
        val o = r.getJSONObject("album")
        return toAlbum(o)
    }

    /** Rename and/or set the cover / visibility; null fields are left unchanged. */
    suspend fun updateAlbum(
        ctx: Context, id: String,
        title: String? = null, coverFileId: String? = null, visibility: String? = null,
    ) {
        // Only non-null arguments are added, so a call with no changes sends an empty object.
        val b = JSONObject()
        if (title != null) b.put("title", title)
        if (coverFileId != null) b.put("coverFileId", coverFileId)
        if (visibility != null) b.put("visibility", visibility)
        ApiClient.patch(ctx, "/api/albums/$id", b)
    }

    suspend fun deleteAlbum(ctx: Context, id: String): ApiResult<Unit> = ApiResult.of {
        ApiClient.delete(ctx, "/api/albums/$id")
    }

    /**
     * Sends a PATCH that carries only the visibility field.
     */
    suspend fun setVisibility(ctx: Context, id: String, visibility: String): ApiResult<Unit> =
        ApiResult.of { updateAlbum(ctx, id, visibility = visibility) }

    suspend fun renameAlbum(ctx: Context, id: String, title: String): ApiResult<Unit> =
        ApiResult.of { updateAlbum(ctx, id, title = title) }

    suspend fun addToAlbum(ctx: Context, id: String, fileIds: List<String>) {
        ApiClient.post(ctx, "/api/albums/$id/files", JSONObject().put("fileIds", JSONArray(fileIds)))
    }

    suspend fun removeFromAlbum(ctx: Context, id: String, fileIds: List<String>) {
        // The file ids go in the DELETE request body, not in the path.
        ApiClient.delete(ctx, "/api/albums/$id/files", JSONObject().put("fileIds", JSONArray(fileIds)))
    }

    /**
     * The server's fileCount becomes count, which is 0 when missing.
     */
    private fun toAlbum(o: JSONObject): Album = Album(
        o.optString("id"), o.optString("title"), o.stringOrNull("description"),
        o.stringOrNull("coverFileId"),
        o.optString("visibility", "private"), o.optInt("fileCount"),
    )
}
