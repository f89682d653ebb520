package app.renvatia.net

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/** Photo sets: picked stories sent to friends for a number of days, which the sender can extend.
 *  Thin facade over [ApiClient]. */
object PhotoSharesApi {

    data class Made(val id: String, val expiresAt: String)

    data class Summary(val id: String, val title: String, val handles: List<String>, val count: Int, val expiresAt: String)

    data class Photo(val fileId: String, val thumbUrl: String?, val url: String?)

    data class View(val id: String, val title: String, val expiresAt: String, val photos: List<Photo>)

    /** Sends [storyIds] as one set titled [title] to [handles] for [days]; [strip] asks for a photo strip. */
    suspend fun create(ctx: Context, storyIds: List<String>, title: String, handles: List<String>, days: Int, strip: Boolean): Made {
        val body = JSONObject().put("storyIds", JSONArray(storyIds)).put("title", title.trim())
            .put("handles", JSONArray(handles)).put("days", days).put("strip", strip)
        val s = ApiClient.post(ctx, "/api/photo-sets", body).getJSONObject("set")
        return Made(s.optString("id"), s.optString("expiresAt"))
    }

    /** The sets this account sent. */
    suspend fun sets(ctx: Context): List<Summary> =
        ApiClient.get(ctx, "/api/photo-sets").objects("sets").map { s ->
            val hs = s.optJSONArray("handles") ?: JSONArray()
            Summary(s.optString("id"), s.optString("title"), (0 until hs.length()).map { hs.optString(it) },
                s.optInt("count"), s.optString("expiresAt"))
        }

    /** One set with its photos. */
    suspend fun view(ctx: Context, id: String): View {
        val s = ApiClient.get(ctx, "/api/photo-sets/$id").getJSONObject("set")
        return View(s.optString("id"), s.optString("title"), s.optString("expiresAt"),
            s.objects("photos").map { Photo(it.optString("fileId"), it.stringOrNull("thumbUrl"), it.stringOrNull("url")) })
    }

    /** Keeps the set [days] longer. */
    suspend fun extend(ctx: Context, id: String, days: Int) {
        ApiClient.post(ctx, "/api/photo-sets/$id/extend", JSONObject().put("days", days))
    }
}
