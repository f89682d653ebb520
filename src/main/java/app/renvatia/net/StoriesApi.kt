/*
 * Exposes the server's story and short endpoints as suspend calls on one stateless object, turning
 * ApiClient JSON into immutable data classes. The stories and shorts calls read lists. The
 * setVisibility, setCaption and delete calls choose a short or story path from isShort and send
 * one request each, and share posts a grant naming the target type. storiesWithGps builds on
 * stories, walking pages by offset and keeping only geotagged items, and returns failures as a
 * Result instead of throwing.
 */
package app.renvatia.net

import android.content.Context

import org.json.JSONObject

/** Photo/video stories — list, visibility toggle, share-grant.
 *  Thin facade over [ApiClient]. */
object StoriesApi {

    data class Story(
        val id: String,
        val fileId: String?,
        val mediaType: String,
        val caption: String?,
        val visibility: String,
        val takenAt: String,
        val lat: Double?,
        val lng: Double?,
        val thumbUrl: String?,
        val mediaUrl: String?,
        val width: Int?,
        val height: Int?,
    )

    data class Page(val stories: List<Story>, val years: List<Int>, val total: Int)

    /** Optionally filter by year (null = all); [limit] stories from [offset] (for paging).
     *  Also returns the years present. */
    suspend fun stories(ctx: Context, year: Int? = null, limit: Int = 200, offset: Int = 0): Page {
        /**
         * The year filter is added only when non-null. For example, year 2021, limit 50 and offset
         * 100 give /api/stories?limit=50&offset=100&year=2021.
         */
        val path = "/api/stories?limit=$limit&offset=$offset" + (year?.let { "&year=$it" } ?: "")
        val r = ApiClient.get(ctx, path) as JSONObject
        /**
         * A missing years array gives an empty list, and optInt turns a non-numeric entry into 0.
         */
        val ys = r.optJSONArray("years")
        return Page(
            stories = r.objects("stories").map(::story),
            years = if (ys != null) (0 until ys.length()).map { ys.optInt(it) } else emptyList(),
            total = r.optInt("total"),
        )
    }

    /**
     * Nullable numbers are checked with isNull first, because optDouble would return NaN and
     * optInt 0 for a missing key. This way, absent coordinates or sizes become null rather than
     * fake values.
     */
    private fun story(s: JSONObject) = Story(
        id = s.optString("id"),
        fileId = s.stringOrNull("fileId"),
        mediaType = s.optString("mediaType"),
        caption = s.stringOrNull("caption"),
        visibility = s.optString("visibility"),
        takenAt = s.optString("takenAt"),
        lat = if (s.isNull("gpsLat")) null else s.optDouble("gpsLat"),
        lng = if (s.isNull("gpsLng")) null else s.optDouble("gpsLng"),
        thumbUrl = s.stringOrNull("thumbUrl"),
        mediaUrl = s.stringOrNull("mediaUrl"),
        width = if (s.isNull("width")) null else s.optInt("width"),
        height = if (s.isNull("height")) null else s.optInt("height"),
    )

    data class Short(
        val id: String,
        val fileId: String,
        val caption: String?,
        val durationMs: Long?,
        val visibility: String,
        val takenAt: String,
        val thumbUrl: String?,
        val videoUrl: String,
    )

    /** Shorts (short videos). */
    suspend fun shorts(ctx: Context): List<Short> {
        val r = ApiClient.get(ctx, "/api/shorts") as JSONObject
        // Parsed like stories. fileId and videoUrl use optString, so they are never null even when
        // absent.
        return r.objects("shorts").map {
            Short(
                id = it.optString("id"),
                fileId = it.optString("fileId"),
                caption = it.stringOrNull("caption"),
                durationMs = if (it.isNull("durationMs")) null else it.optLong("durationMs"),
                visibility = it.optString("visibility"),
                takenAt = it.optString("takenAt"),
                thumbUrl = it.stringOrNull("thumbUrl"),
                videoUrl = it.optString("videoUrl"),
            )
        }
    }

    /**
     * Sends the string public or private in a PATCH to the short or story path.
     */
    suspend fun setVisibility(ctx: Context, id: String, isShort: Boolean, isPublic: Boolean) {
        val p = if (isShort) "/api/shorts/$id" else "/api/stories/$id"
        ApiClient.patch(ctx, p, JSONObject().put("visibility", if (isPublic) "public" else "private"))
    }

    suspend fun setCaption(ctx: Context, id: String, isShort: Boolean, caption: String) {
        val p = if (isShort) "/api/shorts/$id" else "/api/stories/$id"
        // A blank caption, including one of only spaces, is sent as JSON null. Any other caption
        // is sent as given, untrimmed.
        ApiClient.patch(ctx, p, JSONObject().put("caption", caption.ifBlank { JSONObject.NULL }))
    }

    suspend fun delete(ctx: Context, id: String, isShort: Boolean) {
        val p = if (isShort) "/api/shorts/$id" else "/api/stories/$id"
        ApiClient.delete(ctx, p)
    }

    /** Post a share-grant — viewer `handle` can see a story or short. */
    suspend fun share(ctx: Context, id: String, isShort: Boolean, handle: String, message: String?) {
        val body = JSONObject().put("handle", handle).put("targetType", if (isShort) "short" else "story").put("targetId", id)
        // The message key is left out entirely when the message is null or blank.
        if (!message.isNullOrBlank()) body.put("message", message)
        ApiClient.post(ctx, "/api/shares/grants", body)
    }

    data class StoryPin(
        val id: String,
        val lat: Double,
        val lng: Double,
        val caption: String,
        val imageUrl: String?,
        val takenAt: String,
    )

    /** Geotagged stories, paged up to [maxPages]. */
    suspend fun storiesWithGps(ctx: Context, maxPages: Int = 10): Result<List<StoryPin>> = runCatching {
        val out = mutableListOf<StoryPin>()
        var offset = 0
        var pageIndex = 0
        while (pageIndex < maxPages) {
            val page = stories(ctx, year = null, limit = 200, offset = offset)
            page.stories.forEach { s ->
                if (s.lat != null && s.lng != null) {
                    // The pin image prefers thumbUrl and falls back to mediaUrl, and a missing
                    // caption becomes an empty string.
                    out += StoryPin(s.id, s.lat, s.lng, s.caption.orEmpty(), s.thumbUrl ?: s.mediaUrl, s.takenAt)
                }
            }
            // Offset advances by the stories actually returned, not by the limit. With a total of
            // 450, pages hold 200, 200 and 50, and the 50-item page ends the loop.
            offset += page.stories.size
            // A short page or reaching the total means there is nothing left to fetch.
            if (page.stories.size < 200 || offset >= page.total) break
            // Counts fetched pages so that at most maxPages requests are made, 2000 stories by
            // default, even if total keeps claiming more.
            pageIndex++
        }
        out
    }
}
