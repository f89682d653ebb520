package app.renvatia.net

import android.content.Context
import java.net.URLEncoder
import org.json.JSONObject

/** Movie details (metadata match): searches the metadata service for candidates, applies one to a movie, clears it. */
object MovieDetailsApi {
    data class Candidate(val kind: String, val tmdbId: Int, val title: String, val originalTitle: String?, val year: Int?,
                         val rating: Double?, val overview: String?, val posterUrl: String?)
    /** Season and episode read from the movie, handed on with the match. */
    data class Suggestion(val season: Int?, val episode: Int?)

    /** A search's candidates, with the season and episode the query names (null when it names none). */
    data class Found(val candidates: List<Candidate>, val suggestion: Suggestion?)

    suspend fun search(ctx: Context, query: String, year: Int?): Found {
        val j = ApiClient.get(ctx, "/api/movies/details/search?q=" + URLEncoder.encode(query, "UTF-8") + (year?.let { "&year=$it" } ?: ""))
        return Found(j.objects("results").map { c ->
            Candidate(c.optString("kind", "movie"), c.optInt("tmdbId"), c.optString("title"), c.stringOrNull("originalTitle"),
                if (c.isNull("year")) null else c.optInt("year"), if (c.isNull("rating")) null else c.optDouble("rating"),
                c.stringOrNull("overview"), c.stringOrNull("posterUrl"))
        }, if (j.isNull("episode")) null else Suggestion(if (j.isNull("season")) null else j.optInt("season"), j.optInt("episode")))
    }

    /** Stores the candidate on the movie; answers how many movies took it. */
    suspend fun apply(ctx: Context, movieId: String, kind: String, tmdbId: Int, season: Int?, episode: Int?): Int =
        ApiClient.post(ctx, "/api/movies/$movieId/details", JSONObject().put("kind", kind).put("tmdbId", tmdbId).apply {
            if (season != null) put("season", season)
            if (episode != null) put("episode", episode)
        }).optInt("updated")

    suspend fun clear(ctx: Context, movieId: String) {
        ApiClient.delete(ctx, "/api/movies/$movieId/details")
    }
}
