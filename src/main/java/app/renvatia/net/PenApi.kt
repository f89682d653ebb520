package app.renvatia.net

import android.content.Context
import org.json.JSONObject

/** The pen notebooks: the shelf's list of notebooks, and creating, editing and deleting one. */
object PenApi {

    data class Notebook(
        val id: String,
        val title: String,
        val cover: String,
        val paper: String,
        val charCount: Int,
    )

    private fun JSONObject.toNotebook() = Notebook(
        id = optString("id"),
        title = optString("title"),
        cover = optString("cover", "rust"),
        paper = optString("paper", "none"),
        charCount = optInt("charCount"),
    )

    suspend fun notebooks(ctx: Context): List<Notebook> =
        ApiClient.get(ctx, "/api/pen/notebooks").objects("notebooks").map { it.toNotebook() }

    suspend fun create(ctx: Context, title: String, cover: String, paper: String): Notebook {
        val body = JSONObject().put("title", title).put("cover", cover).put("paper", paper)
        return ApiClient.post(ctx, "/api/pen/notebooks", body).getJSONObject("notebook").toNotebook()
    }

    suspend fun update(ctx: Context, id: String, title: String, cover: String, paper: String) {
        val body = JSONObject().put("title", title).put("cover", cover).put("paper", paper)
        ApiClient.patch(ctx, "/api/pen/notebooks/$id", body)
    }

    suspend fun delete(ctx: Context, id: String) {
        ApiClient.delete(ctx, "/api/pen/notebooks/$id")
    }
}
