/*
 * Wraps the server's music, movie, series, sharing and YouTube-import endpoints as suspend
 * functions over ApiClient, and turns JSON replies into the immutable data classes declared here.
 * Reads go through ApiClient.get and are mapped field by field. Nullable JSON values become Kotlin
 * nulls, while missing counters or flags fall to org.json defaults such as 0 or false. Writes
 * build a JSONObject body and send it with post, patch or delete, and most of them ignore the
 * reply. Track and movie media addresses pass through abs, so callers get a full address whether
 * the reply holds a relative path or a full one.
 */
package app.renvatia.net

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * 音乐 / 电影 REST 包装（path 相对 ApiClient）。
 */
object MusicApi {

    /**
     * durationMs is null when the reply sends null or leaves it out, while playCount falls to 0.
     * sharedFrom and sharedGrantId both come from one nested sharedFrom object, so both are null
     * when the reply has no such object.
     */
    data class Track(val id: String, val fileId: String, val title: String, val artist: String?,
                     val album: String?, val folder: String?, val durationMs: Long?, val playCount: Int,
                     val isFavorite: Boolean, val visibility: String, val audioUrl: String, val coverUrl: String?,
                     /** 共享来的歌的分享者 handle；自己的歌为 null。 */
                     val sharedFrom: String?, val sharedGrantId: String?, val addedAt: String? = null)
    /**
     * trackIds keeps the reply's order and holds the ids that setInPlaylist takes as trackId.
     */
    data class Playlist(val id: String, val title: String, val description: String?, val trackIds: List<String>)
    /**
     * total is read from the reply's own total field rather than counted, so it need not equal
     * tracks.size.
     */
    data class Library(val tracks: List<Track>, val total: Int, val playlists: List<Playlist>)
    /**
     * resumeMs is non-null and reads as 0 when the reply has none. year, season and episode stay
     * null unless the reply holds a value.
     */
    data class Movie(val id: String, val fileId: String, val title: String, val year: Int?, val synopsis: String?,
                     val durationMs: Long?, val playCount: Int, val isFavorite: Boolean, val resumeMs: Long,
                     val visibility: String, val videoUrl: String, val posterUrl: String?, val tags: List<String>,
                     val seriesId: String? = null, val season: Int? = null, val episode: Int? = null,
                     val addedAt: String? = null, val catalog: String? = null,
                     /** 共享来的片子的分享者 handle；自己的为 null。 */
                     val sharedFrom: String? = null, val sharedGrantId: String? = null,
                     val programId: String? = null, val programTitle: String? = null, val hasDetails: Boolean = false)
    data class Subtitle(val fileId: String, val name: String, val mime: String)
    data class Series(val id: String, val title: String, val year: Int?, val posterUrl: String?, val isFavorite: Boolean,
                      val sharedFrom: String? = null, val sharedGrantId: String? = null)

    // 相对路径补成完整地址
    private fun abs(u: String) = if (u.startsWith("http")) u else "https://app.example" + u

    // ── 音乐 ──
    suspend fun library(ctx: Context): Library {
        // The cast throws ClassCastException if the reply is not a JSON object, so a changed
        // response shape fails here rather than giving an empty library.
        val j = ApiClient.get(ctx, "/api/music") as JSONObject
        val tracks = j.objects("tracks").map { t ->
            val sf = t.optJSONObject("sharedFrom")
            // Mirrors the private track() parser below, so a field added to one belongs in the
            // other too. isNull is true for both a missing key and an explicit null, so either one
            // gives a null duration.
            Track(t.optString("id"), t.optString("fileId"), t.optString("title"), t.stringOrNull("artist"),
                t.stringOrNull("album"), t.stringOrNull("folder"),
                if (t.isNull("durationMs")) null else t.optLong("durationMs"),
                t.optInt("playCount"), t.optBoolean("isFavorite"), t.optString("visibility", "private"),
                abs(t.optString("audioUrl")), t.stringOrNull("coverUrl"),
                sf?.optString("handle"), sf?.optString("grantId"), t.stringOrNull("addedAt"))
        }
        val playlists = j.objects("playlists").map { p ->
            val ids = p.optJSONArray("trackIds") ?: JSONArray()
            Playlist(p.optString("id"), p.optString("title"), p.stringOrNull("description"),
                (0 until ids.length()).map { ids.optString(it) })
        }
        return Library(tracks, j.optInt("total"), playlists)
    }

    suspend fun addTrack(ctx: Context, fileId: String, title: String?): Track {
        // title is put only when given, so a null title sends a body with fileId alone.
        val j = ApiClient.post(ctx, "/api/music", JSONObject().put("fileId", fileId).apply {
            if (title != null) put("title", title)
        }) as JSONObject
        // getJSONObject throws JSONException when the reply has no track object.
        return track(j.getJSONObject("track"))
    }
    suspend fun setFavorite(ctx: Context, id: String, on: Boolean) {
        ApiClient.patch(ctx, "/api/music/$id", JSONObject().put("isFavorite", on))
    }
    suspend fun rename(ctx: Context, id: String, title: String, artist: String?, album: String?) {
        // JSONObject.NULL writes an explicit JSON null for a missing artist or album. Putting a
        // Kotlin null would remove the key from the body instead.
        ApiClient.patch(ctx, "/api/music/$id", JSONObject()
            .put("title", title).put("artist", artist ?: JSONObject.NULL).put("album", album ?: JSONObject.NULL))
    }
    /** Counts one play of a track. */
    suspend fun played(ctx: Context, id: String) {
        // Sends an empty object as the body and ignores the reply.
        ApiClient.post(ctx, "/api/music/$id/played", JSONObject())
    }
    suspend fun deleteTrack(ctx: Context, id: String) {
        ApiClient.delete(ctx, "/api/music/$id")
    }
    /** 按授权 id 删掉共享来的歌。 */
    suspend fun removeShared(ctx: Context, grantId: String) {
        // Goes to the shares endpoint rather than /api/music, so it takes a grant id such as
        // Track.sharedGrantId, not a track id.
        ApiClient.delete(ctx, "/api/shares/grants/$grantId")
    }

    suspend fun createPlaylist(ctx: Context, title: String): Playlist {
        val j = ApiClient.post(ctx, "/api/music/playlists", JSONObject().put("title", title)) as JSONObject
        val d = j.getJSONObject("playlist")
        // Only id, title and description are read from the reply; trackIds is always empty here.
        return Playlist(d.optString("id"), d.optString("title"), d.stringOrNull("description"), emptyList())
    }
    suspend fun setInPlaylist(ctx: Context, playlistId: String, trackId: String, present: Boolean) {
        // present sends the wanted membership rather than a toggle, so sending the same flag twice
        // sends the same body.
        ApiClient.patch(ctx, "/api/music/playlists/$playlistId",
            JSONObject().put("trackId", trackId).put("present", present))
    }
    suspend fun deletePlaylist(ctx: Context, id: String) {
        ApiClient.delete(ctx, "/api/music/playlists/$id")
    }

    /** 把一首歌按 handle（可带前导 @）分享给别人。 */
    suspend fun shareTo(ctx: Context, trackId: String, handle: String, message: String? = null, allowDownload: Boolean = false) {
        // Example: the handle " @@mix " becomes "@mix" after trim and a single removePrefix.
        // message is sent trimmed and is left out when null or blank. allowDownload is always sent
        // and defaults to false.
        ApiClient.post(ctx, "/api/shares/grants", JSONObject()
            .put("targetType", "song").put("targetId", trackId)
            .put("handle", handle.trim().removePrefix("@")).put("allowDownload", allowDownload)
            .apply { if (!message.isNullOrBlank()) put("message", message.trim()) })
    }
    /** Shares a playlist with a handle (one leading @ dropped), with an optional message. */
    suspend fun sharePlaylist(ctx: Context, playlistId: String, handle: String, message: String?) {
        // Uses the same body shape as shareTo with targetType playlist, but sends no allowDownload
        // key.
        ApiClient.post(ctx, "/api/shares/grants", JSONObject()
            .put("targetType", "playlist").put("targetId", playlistId).put("handle", handle.trim().removePrefix("@"))
            .apply { if (!message.isNullOrBlank()) put("message", message.trim()) })
    }
    /** Public or private. */
    suspend fun setVisibility(ctx: Context, id: String, visibility: String) {
        // visibility is sent as given, with no check against the values that tracks report.
        ApiClient.patch(ctx, "/api/music/$id", JSONObject().put("visibility", visibility))
    }
    /** Files the track under a category (its folder); blank clears it. */
    suspend fun setCategory(ctx: Context, id: String, category: String) {
        // ifBlank turns "" or "  " into an explicit JSON null. Any other text is sent untrimmed as
        // folder, surrounding spaces included.
        ApiClient.patch(ctx, "/api/music/$id", JSONObject().put("folder", category.ifBlank { JSONObject.NULL }))
    }
    /** A link that plays the song without the app; [expiresDays] null keeps it open. */
    suspend fun songLink(ctx: Context, id: String, expiresDays: Int?): String =
        ApiClient.post(ctx, "/api/music/$id/link", JSONObject().apply { if (expiresDays != null) put("expiresDays", expiresDays) })
            .getString("url")

    // ── 电影 ──
    suspend fun movies(ctx: Context): List<Movie> {
        // Follows the same cast rule as library(), so a reply that is not an object throws.
        val j = ApiClient.get(ctx, "/api/movies") as JSONObject
        return j.objects("movies").map { m ->
            val tags = m.optJSONArray("tags") ?: JSONArray()
            // Arguments are positional in constructor order, so a new Movie field must go in at
            // the matching place. sharedFrom is looked up twice, once for handle and once for
            // grantId, and both are null when it is missing.
            Movie(m.optString("id"), m.optString("fileId"), m.optString("title"),
                if (m.isNull("year")) null else m.optInt("year"), m.stringOrNull("synopsis"),
                if (m.isNull("durationMs")) null else m.optLong("durationMs"),
                m.optInt("playCount"), m.optBoolean("isFavorite"), m.optLong("resumeMs"),
                m.optString("visibility", "private"), abs(m.optString("videoUrl")), m.stringOrNull("posterUrl"),
                (0 until tags.length()).map { tags.optString(it) }, m.stringOrNull("seriesId"),
                if (m.isNull("season")) null else m.optInt("season"),
                if (m.isNull("episode")) null else m.optInt("episode"), m.stringOrNull("addedAt"),
                m.stringOrNull("catalog"), m.optJSONObject("sharedFrom")?.optString("handle"),
                m.optJSONObject("sharedFrom")?.optString("grantId"), m.stringOrNull("programId"), m.stringOrNull("programTitle"),
                m.optBoolean("hasDetails"))
        }
    }
    suspend fun series(ctx: Context): List<Series> {
        val j = ApiClient.get(ctx, "/api/series") as JSONObject
        // Missing or null year becomes null, and isFavorite falls to false.
        return j.objects("series").map { s ->
            Series(s.optString("id"), s.optString("title"), if (s.isNull("year")) null else s.optInt("year"),
                s.stringOrNull("posterUrl"), s.optBoolean("isFavorite"),
                s.optJSONObject("sharedFrom")?.optString("handle"), s.optJSONObject("sharedFrom")?.optString("grantId"))
        }
    }
    suspend fun updateSeries(ctx: Context, id: String, title: String? = null, year: Int? = null,
                             category: String? = null, favorite: Boolean? = null) {
        // Only non-null arguments become keys. A call with just favorite = true sends
        // {"isFavorite":true}, and a call with no arguments sends an empty object. Series use the
        // key category, while movies use catalog.
        ApiClient.patch(ctx, "/api/series/$id", JSONObject().apply {
            if (title != null) put("title", title)
            if (year != null) put("year", year)
            if (category != null) put("category", category)
            if (favorite != null) put("isFavorite", favorite)
        })
    }
    /** Shares a show with a handle (one leading @ dropped). */
    suspend fun shareSeriesTo(ctx: Context, seriesId: String, handle: String) {
        // Unlike shareTo, this sends no message or allowDownload.
        ApiClient.post(ctx, "/api/shares/grants", JSONObject()
            .put("targetType", "series").put("targetId", seriesId).put("handle", handle.trim().removePrefix("@")))
    }
    suspend fun deleteSeries(ctx: Context, id: String) {
        ApiClient.delete(ctx, "/api/series/$id")
    }
    suspend fun addMovie(ctx: Context, fileId: String, title: String?): Movie {
        val j = ApiClient.post(ctx, "/api/movies", JSONObject().put("fileId", fileId).apply {
            if (title != null) put("title", title)
        }) as JSONObject
        val m = j.getJSONObject("movie")
        // Only id, fileId, title, videoUrl and posterUrl come from the reply. Everything else gets
        // fixed values: playCount 0, resumeMs 0, visibility private and no tags. movies() returns
        // the full fields.
        return Movie(m.optString("id"), m.optString("fileId"), m.optString("title"), null, null, null, 0, false, 0L,
            "private", abs(m.optString("videoUrl")), m.stringOrNull("posterUrl"), emptyList())
    }
    suspend fun setResume(ctx: Context, id: String, ms: Long) {
        // ms is a position in milliseconds, the same unit that movies() reads back as resumeMs.
        ApiClient.patch(ctx, "/api/movies/$id", JSONObject().put("resumeMs", ms))
    }
    /** Edits a movie; only the given fields are sent. */
    suspend fun updateMovie(ctx: Context, id: String, title: String? = null, year: Int? = null,
                            catalog: String? = null, favorite: Boolean? = null) {
        // Follows the same partial-update rule as updateSeries, but the grouping key here is
        // catalog.
        ApiClient.patch(ctx, "/api/movies/$id", JSONObject().apply {
            if (title != null) put("title", title)
            if (year != null) put("year", year)
            if (catalog != null) put("catalog", catalog)
            if (favorite != null) put("isFavorite", favorite)
        })
    }
    /** Shares a movie with a handle (one leading @ dropped). */
    suspend fun shareMovieTo(ctx: Context, movieId: String, handle: String) {
        ApiClient.post(ctx, "/api/shares/grants", JSONObject()
            .put("targetType", "movie").put("targetId", movieId).put("handle", handle.trim().removePrefix("@")))
    }
    suspend fun deleteMovie(ctx: Context, id: String) {
        ApiClient.delete(ctx, "/api/movies/$id")
    }

    /** The subtitle files kept with a movie's file. */
    suspend fun movieSubtitles(ctx: Context, fileId: String): List<Subtitle> =
        (ApiClient.get(ctx, "/api/files/$fileId/subtitles") as JSONObject).objects("subtitles").map {
            Subtitle(it.optString("fileId"), it.optString("name"), it.optString("mime", "application/x-subrip"))
        }

    /** 取文件原片 /view?v=orig 重定向后的地址。 */
    suspend fun movieUrl(ctx: Context, fileId: String): String =
        ApiClient.redirectOf(ctx, "/api/files/$fileId/view?v=orig")

    // ── YouTube 导入 ──
    data class YouTubeSession(val connected: Boolean)
    /** A server-side import job: status queued/downloading/converting/uploading/done/error, progress 0-100. */
    data class DownloadStatus(val id: String, val status: String, val progress: Int, val errorCode: String?, val trackId: String?)
    /**
     * score comes from optDouble, which gives NaN rather than 0 when the reply has no score.
     */
    data class DownloadMatch(val title: String, val artist: String?, val folder: String?, val score: Double)
    /** The duplicate check of a link: its title (null when unknown) and the library's similar tracks. */
    data class DownloadCheck(val url: String, val title: String?, val matches: List<DownloadMatch>)

    /**
     * connected reads as false when the reply lacks it.
     */
    suspend fun youtubeSession(ctx: Context): YouTubeSession =
        YouTubeSession((ApiClient.get(ctx, "/api/music/youtube/session") as JSONObject).optBoolean("connected"))
    /** Hands the account's YouTube cookies (pasted, or from the web sign-in) to the server; answers the session after. */
    suspend fun importYouTubeCookies(ctx: Context, owner: String, cookies: String): YouTubeSession {
        // The post's reply is dropped. The session is fetched afterwards so that the returned
        // state comes after the new cookies were sent.
        ApiClient.post(ctx, "/api/music/youtube/cookies", JSONObject().put("owner", owner).put("cookies", cookies))
        return youtubeSession(ctx)
    }
    suspend fun disconnectYouTube(ctx: Context, owner: String) {
        // The DELETE carries a body naming the owner, in the same form that importYouTubeCookies
        // sends.
        ApiClient.delete(ctx, "/api/music/youtube/cookies", JSONObject().put("owner", owner))
    }
    suspend fun checkYouTube(ctx: Context, url: String): DownloadCheck {
        val j = ApiClient.post(ctx, "/api/music/youtube/check", JSONObject().put("url", url)) as JSONObject
        // url in the result is the caller's own argument, not a value read from the reply.
        return DownloadCheck(url, j.stringOrNull("title"), j.objects("matches").map {
            DownloadMatch(it.optString("title"), it.stringOrNull("artist"), it.stringOrNull("folder"), it.optDouble("score"))
        })
    }
    /**
     * A null folder is sent as an explicit JSON null. The returned id is what youtubeStatus takes
     * to read the job's later state.
     */
    suspend fun downloadYouTube(ctx: Context, url: String, folder: String?): DownloadStatus =
        status((ApiClient.post(ctx, "/api/music/youtube", JSONObject().put("url", url).put("folder", folder ?: JSONObject.NULL)) as JSONObject).getJSONObject("download"))
    suspend fun youtubeStatus(ctx: Context, id: String): DownloadStatus =
        status((ApiClient.get(ctx, "/api/music/youtube/$id") as JSONObject).getJSONObject("download"))
    /**
     * progress reads as 0 and status as an empty string when missing. errorCode and trackId stay
     * null unless the reply sets them.
     */
    private fun status(d: JSONObject) = DownloadStatus(d.optString("id"), d.optString("status"), d.optInt("progress"),
        d.stringOrNull("errorCode"), d.stringOrNull("trackId"))

    /**
     * Used by addTrack, while library() builds its tracks inline with the same field mapping.
     */
    private fun track(m: JSONObject): Track {
        val sf = m.optJSONObject("sharedFrom")
        return Track(m.optString("id"), m.optString("fileId"), m.optString("title"), m.stringOrNull("artist"),
            m.stringOrNull("album"), m.stringOrNull("folder"),
            if (m.isNull("durationMs")) null else m.optLong("durationMs"),
            m.optInt("playCount"), m.optBoolean("isFavorite"), m.optString("visibility", "private"),
            abs(m.optString("audioUrl")), m.stringOrNull("coverUrl"),
            sf?.optString("handle"), sf?.optString("grantId"), m.stringOrNull("addedAt"))
    }
}
