package app.renvatia.net

import android.content.Context
import android.util.Base64
import app.renvatia.pen.rememberPages
import org.json.JSONArray
import org.json.JSONObject

/**
 * The pen notebooks: the shelf's list of notebooks, creating, editing and deleting one; and their
 * pages: list, add, delete, load and save a page (its ink as one blob, saved against the revision
 * it was based on) or send and erase single strokes.
 */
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

    suspend fun update(ctx: Context, id: String, title: String, cover: String, paper: String): Notebook {
        val body = JSONObject().put("title", title).put("cover", cover).put("paper", paper)
        return ApiClient.patch(ctx, "/api/pen/notebooks/$id", body).getJSONObject("notebook").toNotebook()
    }

    suspend fun delete(ctx: Context, id: String) {
        ApiClient.delete(ctx, "/api/pen/notebooks/$id")
    }

    /** One page of a notebook; [revision] counts its saves on the server. */
    data class PageInfo(val id: String, val bookId: String, val index: Int, val revision: Int, val paper: String?)

    /** A page with its ink ([data], the pen page bytes; null while it has none). */
    class Page(val info: PageInfo, val data: ByteArray?)

    /** A save based on an older revision than the server's; [page] is the server's page now. */
    class Conflict(val page: Page) : Exception("page ${page.info.id} is at revision ${page.info.revision}")

    class StrokePayload(val id: Long, val tool: String, val color: Int, val width: Float, val opacity: Float, val pts: List<List<Float>>)

    /** [saved]: the ids just stored; [keepIds]: every stroke id the page holds now. */
    class SavedStrokes(val saved: List<Long>, val keepIds: Set<Long>)

    private fun JSONObject.toPage() = PageInfo(
        id = optString("id"), bookId = optString("bookId"), index = optInt("index"),
        revision = optInt("revision"), paper = stringOrNull("paper"),
    )

    private fun JSONArray.longs() = (0 until length()).map { getLong(it) }

    suspend fun pages(ctx: Context, bookId: String): List<PageInfo> =
        ApiClient.get(ctx, "/api/pen/notebooks/$bookId/pages").objects("pages").map { it.toPage() }.also { ctx.rememberPages(it) }

    /** A new empty page right after [afterId] (at the end when null). */
    suspend fun addPage(ctx: Context, bookId: String, afterId: String?): PageInfo =
        ApiClient.post(ctx, "/api/pen/notebooks/$bookId/pages", JSONObject().put("after", afterId ?: JSONObject.NULL))
            .getJSONObject("page").toPage().also { ctx.rememberPages(listOf(it)) }

    suspend fun deletePage(ctx: Context, pageId: String) {
        ApiClient.delete(ctx, "/api/pen/pages/$pageId")
    }

    suspend fun load(ctx: Context, pageId: String): Page {
        val o = ApiClient.get(ctx, "/api/pen/pages/$pageId")
        return Page(o.getJSONObject("page").toPage(), o.stringOrNull("data")?.let { Base64.decode(it, Base64.NO_WRAP) })
    }

    /** Saves the page's ink over [baseRevision]; throws [Conflict] when the server holds a newer one. */
    suspend fun save(ctx: Context, pageId: String, baseRevision: Int, data: ByteArray, strokeCount: Int, thumb: ByteArray?): PageInfo {
        val body = JSONObject().put("baseRevision", baseRevision).put("strokeCount", strokeCount)
            .put("data", Base64.encodeToString(data, Base64.NO_WRAP))
            .put("thumb", thumb?.let { Base64.encodeToString(it, Base64.NO_WRAP) } ?: JSONObject.NULL)
        return try {
            ApiClient.put(ctx, "/api/pen/pages/$pageId", body).getJSONObject("page").toPage()
        } catch (e: ApiClient.ApiException) {
            if (e.status == 409) throw Conflict(load(ctx, pageId)) else throw e
        }
    }

    /** Sends strokes grouped by tool. */
    suspend fun saveStrokes(ctx: Context, pageId: String, byTool: Map<String, List<StrokePayload>>): SavedStrokes {
        val groups = JSONObject()
        for ((tool, list) in byTool) groups.put(tool, JSONArray(list.map { s ->
            JSONObject().put("id", s.id).put("tool", s.tool).put("color", s.color).put("width", s.width.toDouble())
                .put("opacity", s.opacity.toDouble()).put("pts", JSONArray(s.pts.map { p -> JSONArray(p.map { it.toDouble() }) }))
        }))
        val o = ApiClient.post(ctx, "/api/pen/pages/$pageId/strokes", JSONObject().put("strokes", groups))
        return SavedStrokes(o.getJSONArray("saved").longs(), o.getJSONArray("keep").longs().toSet())
    }

    suspend fun eraseStrokes(ctx: Context, pageId: String, ids: List<Long>) {
        ApiClient.post(ctx, "/api/pen/pages/$pageId/strokes/erase", JSONObject().put("ids", JSONArray(ids)))
    }
}
