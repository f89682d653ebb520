/*
 * Wraps the life-book HTTP endpoints: each suspend call goes through ApiClient with the caller's
 * Context and turns the returned JSONObject into immutable data classes. Reads go through the
 * private parsers toPost, toSection and toArticle, which walk nested sections and articles. The
 * year review is assembled inline in year() from optional sub-objects. Writes build their bodies
 * from Draft.json() or small literal JSONObjects. The object keeps no mutable state, so calls may
 * be made in any order.
 */
package app.renvatia.net

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * Life book — the /api/life/posts API.
 * A post is an age chapter (slug `age-N`), a year-specific topic (`age-N-<cat>`),
 * an ongoing topic (`CATEGORIES`), or a journal entry.
 */
object LifeApi {

    /** Post categories. */
    val CATEGORIES = listOf(
        "chronicle", "health", "money", "love",
        "travel", "work", "learning", "hobby", "journal",
    )

    /**
     * Built by toPost from post endpoints and also by year(), which fills fields the review lacks
     * with fixed defaults such as null titleEn, viewCount 0 and an empty updatedAt.
     */
    data class Post(
        val id: String,
        val slug: String,
        val title: String,
        val titleEn: String?,
        val excerpt: String?,
        val coverUrl: String?,
        val coverFileId: String?,
        val status: String,
        val tripDate: String?,
        val locationName: String?,
        val tags: List<String>,
        val category: String,
        val age: Int?,
        val viewCount: Int,
        val publishedAt: String?,
        val updatedAt: String,
        /** Post body. */
        val content: String? = null,
        /** Table-of-contents sections, each holding its articles. */
        val sections: List<Section> = emptyList(),
    )

    /** A 目录 section; its [articles] are the paragraphs grouped under it. */
    data class Section(val id: String, val title: String, val icon: String?, val articles: List<Article>)

    /** One paragraph-article. */
    data class Article(val id: String, val title: String?, val content: String?)

    /** 年度回顾 — derived numbers + review photos + the year chapter. */
    data class Year(
        val age: Int,
        val currentAge: Int,
        val from: String,
        val to: String,
        val photos: Int,
        val clips: Int,
        val places: Int,
        val strip: List<Pair<String, String?>>, // (thumbUrl, takenAt)
        val days: List<YearDay>,
        val months: List<Month>,
        val shelves: List<Shelf>,
        val gps: Gps?,
        val money: Money?,
        val checklist: Checklist?,
        val kept: Kept?,
        val chapter: Post?,
    )

    /**
     * km comes from num(), so a missing or non-numeric value is null rather than 0; note reads
     * false when absent.
     */
    data class YearDay(val day: String, val photos: Int, val km: Double?, val ticks: Int, val note: Boolean)
    /**
     * ticks and notes use intOrNull so that an absent or JSON-null count stays distinct from a
     * real 0.
     */
    data class Month(val month: String, val photos: Int, val clips: Int, val km: Double?, val spent: Double?, val ticks: Int?, val notes: Int?)
    data class Shelf(val category: String, val id: String?, val slug: String?, val title: String?, val excerpt: String?, val status: String?)
    /**
     * longestDay is a (day, km) pair and is null when the review has no longestDay object.
     */
    data class Gps(val km: Double, val days: Int, val movingHours: Double, val longestDay: Pair<String, Double>?)
    /**
     * top holds (name, icon, total) triples and months holds (month, total) pairs, both in
     * response order.
     */
    data class Money(val total: Double, val count: Int, val top: List<Triple<String, String?, Double>>, val months: List<Pair<String, Double>>)
    data class Checklist(val days: Int, val ticks: Int, val perfect: Int, val streak: Int)
    data class Kept(val notes: Int, val billsPaid: Int, val billsCount: Int, val trades: Int, val bought: Int, val sold: Int, val plansDone: Int, val plansDue: Int)

    /**
     * Request payload shared by create and update; status defaults to "draft" and tags to an empty
     * list.
     */
    data class Draft(
        val slug: String, val title: String, val excerpt: String? = null, val content: String? = null,
        val coverFileId: String? = null, val status: String = "draft", val category: String,
        val age: Int?, val tags: List<String> = emptyList(), val titleEn: String? = null,
        val tripDate: String? = null, val locationName: String? = null,
    ) {
        // Nullable fields are written as JSONObject.NULL, so the key is always sent as null
        // instead of dropped, as org.json's put would do with a Kotlin null. Blank excerpt,
        // titleEn, tripDate and locationName are also sent as null, but content is sent unchanged
        // even when blank.
        fun json(): JSONObject = JSONObject().apply {
            put("slug", slug); put("title", title); put("status", status)
            put("category", category); put("age", age ?: JSONObject.NULL)
            put("excerpt", excerpt?.takeIf { it.isNotBlank() } ?: JSONObject.NULL)
            put("content", content ?: JSONObject.NULL)
            put("coverFileId", coverFileId ?: JSONObject.NULL)
            put("titleEn", titleEn?.takeIf { it.isNotBlank() } ?: JSONObject.NULL)
            put("tripDate", tripDate?.takeIf { it.isNotBlank() } ?: JSONObject.NULL)
            put("locationName", locationName?.takeIf { it.isNotBlank() } ?: JSONObject.NULL)
            // An empty tag list is sent as [].
            put("tags", JSONArray(tags))
        }
    }

    /** `age-N` for a chronicle age, `age-N-<cat>` for a year topic, `""` for chronicle/journal without age, else the category. */
    fun slugFor(category: String, age: Int?): String = when {
        // The chronicle-with-age case must come first; for example, ("chronicle", 30) gives
        // "age-30".
        category == "chronicle" && age != null -> "age-$age"
        // Any other category with an age gives a topic slug: ("health", 30) gives "age-30-health",
        // and ("journal", 25) gives "age-25-journal".
        age != null -> "age-$age-$category"
        // Without an age, chronicle and journal give an empty slug; any other category becomes its
        // own slug, so ("money", null) gives "money".
        category == "journal" || category == "chronicle" -> ""
        else -> category
    }

    /**
     * Maps each object in the response's "posts" array through toPost.
     */
    suspend fun posts(ctx: Context): List<Post> =
        ApiClient.get(ctx, "/api/life/posts").objects("posts").map { it.toPost() }

    /** Single post. */
    suspend fun post(ctx: Context, id: String): Post =
        ApiClient.get(ctx, "/api/life/posts/$id").getJSONObject("post").toPost()

    /**
     * create and update send the same Draft body and parse the "post" the server returns;
     * getJSONObject throws JSONException if that key is missing.
     */
    suspend fun create(ctx: Context, draft: Draft): Post =
        ApiClient.post(ctx, "/api/life/posts", draft.json()).getJSONObject("post").toPost()

    suspend fun update(ctx: Context, id: String, draft: Draft): Post =
        ApiClient.put(ctx, "/api/life/posts/$id", draft.json()).getJSONObject("post").toPost()

    /**
     * The response is discarded; only a failure raised by ApiClient reaches the caller.
     */
    suspend fun delete(ctx: Context, id: String) { ApiClient.delete(ctx, "/api/life/posts/$id") }
    /**
     * Sends no body and ignores the reply, so callers must fetch the post again to see the new
     * cover.
     */
    suspend fun autoCover(ctx: Context, id: String) { ApiClient.post(ctx, "/api/life/posts/$id/cover") }

    /** Grants another user, given by handle, access to a post. */
    suspend fun shareTo(ctx: Context, postId: String, handle: String) {
        // The handle is trimmed and one leading @ is removed, so " @ana " becomes "ana"; the
        // target type is "blog".
        ApiClient.post(ctx, "/api/shares/grants", JSONObject()
            .put("targetType", "blog").put("targetId", postId)
            .put("handle", handle.trim().removePrefix("@")))
    }

    // ── Year review ─────────────────────────────────────────────────────────
    /** Year review for the given age. */
    suspend fun year(ctx: Context, age: Int): Year {
        // currentAge and the chapter are read from the top-level response, and everything else
        // comes from its "review" object.
        val json = ApiClient.get(ctx, "/api/life/year?age=$age")
        val r = json.getJSONObject("review")
        // These groups are null when their object is absent. Inside them, optDouble yields NaN for
        // a missing number, unlike the per-day and per-month rows, which use num().
        val gps = r.optJSONObject("gps")?.let { g ->
            Gps(g.optDouble("km"), g.optInt("days"), g.optDouble("movingHours"),
                g.optJSONObject("longestDay")?.let { it.optString("day") to it.optDouble("km") })
        }
        val money = r.optJSONObject("money")?.let { m ->
            Money(m.optDouble("total"), m.optInt("count"),
                m.objects("top").map { Triple(it.optString("name"), it.stringOrNull("icon"), it.optDouble("total")) },
                m.objects("months").map { it.optString("month") to it.optDouble("total") })
        }
        // optInt fills any missing count with 0.
        val check = r.optJSONObject("checklist")?.let {
            Checklist(it.optInt("days"), it.optInt("ticks"), it.optInt("perfect"), it.optInt("streak"))
        }
        // Kept has the same 0 default for every missing counter.
        val kept = r.optJSONObject("kept")?.let {
            Kept(it.optInt("notes"), it.optInt("billsPaid"), it.optInt("billsCount"),
                it.optInt("trades"), it.optInt("bought"), it.optInt("sold"),
                it.optInt("plansDone"), it.optInt("plansDue"))
        }
        // The chapter Post takes its age from the argument, not from the response, and its
        // category is fixed to "chronicle".
        return Year(
            age = r.optInt("age"),
            currentAge = json.optInt("currentAge"),
            from = r.optString("from"), to = r.optString("to"),
            photos = r.optInt("photos"), clips = r.optInt("clips"), places = r.optInt("places"),
            strip = r.objects("strip").map { it.optString("thumbUrl") to it.stringOrNull("takenAt") },
            days = r.objects("days").map { YearDay(it.optString("day"), it.optInt("photos"), it.num("km"), it.optInt("ticks"), it.optBoolean("note")) },
            months = r.objects("months").map { Month(it.optString("month"), it.optInt("photos"), it.optInt("clips"), it.num("km"), it.num("spent"), it.intOrNull("ticks"), it.intOrNull("notes")) },
            shelves = r.objects("shelves").map { Shelf(it.optString("category"), it.stringOrNull("id"), it.stringOrNull("slug"), it.stringOrNull("title"), it.stringOrNull("excerpt"), it.stringOrNull("status")) },
            gps = gps, money = money, checklist = check, kept = kept,
            chapter = json.optJSONObject("year")?.let { y ->
                Post(
                    id = y.optString("id"), slug = y.optString("slug"), title = y.optString("title"),
                    titleEn = null, excerpt = null,
                    coverUrl = y.stringOrNull("coverUrl"), coverFileId = null,
                    status = y.optString("status", "draft"), tripDate = null, locationName = null,
                    tags = emptyList(), category = "chronicle", age = age,
                    viewCount = 0, publishedAt = null, updatedAt = "",
                    content = y.stringOrNull("content"),
                    sections = y.objects("sections").map { it.toSection() },
                )
            },
        )
    }

    /**
     * isNull is true for both a missing key and JSON null, so {"ticks":null} gives null and
     * {"ticks":3} gives 3; a non-numeric string falls through to optInt's 0.
     */
    private fun JSONObject.intOrNull(k: String): Int? = if (isNull(k)) null else optInt(k)

    /** Number at [k], or null when it is missing or not a number. */
    private fun JSONObject.num(k: String): Double? {
        // The early return handles a missing key or JSON null.
        if (isNull(k)) return null
        // org.json coerces numeric strings, so "12.5" gives 12.5, while "abc" gives NaN, which the
        // next line turns into null.
        val n = optDouble(k)
        return if (n.isNaN()) null else n
    }

    // ── Sections (目录) ─────────────────────────────────────────────────────
    suspend fun addSection(ctx: Context, postId: String, title: String): Section =
        ApiClient.post(ctx, "/api/life/posts/sections", JSONObject().put("postId", postId).put("title", title))
            .getJSONObject("section").toSection()

    /**
     * The response is discarded, as with post deletion.
     */
    suspend fun deleteSection(ctx: Context, id: String) {
        ApiClient.delete(ctx, "/api/life/posts/sections/$id")
    }

    // ── Articles (段落) ─────────────────────────────────────────────────────
    suspend fun saveArticle(ctx: Context, sectionId: String, title: String?, content: String?, id: String? = null): Article {
        // A null title or null content is sent as an explicit JSON null, not as an omitted key.
        val body = JSONObject().put("sectionId", sectionId)
            .put("title", title ?: JSONObject.NULL).put("content", content ?: JSONObject.NULL)
        // A non-null id means editing an existing article with PUT; otherwise POST creates one
        // under sectionId.
        val r = if (id != null) ApiClient.put(ctx, "/api/life/posts/articles/$id", body)
                else ApiClient.post(ctx, "/api/life/posts/articles", body)
        return r.getJSONObject("article").toArticle()
    }

    /**
     * Defaults for missing fields: status becomes "draft", category "journal", a missing tags
     * array becomes empty, and a missing or null age becomes null.
     */
    private fun JSONObject.toPost(): Post {
        val tags = optJSONArray("tags") ?: JSONArray()
        return Post(
            id = optString("id"), slug = optString("slug"), title = optString("title"),
            titleEn = stringOrNull("titleEn"), excerpt = stringOrNull("excerpt"),
            coverUrl = stringOrNull("coverUrl"), coverFileId = stringOrNull("coverFileId"),
            status = optString("status", "draft"), tripDate = stringOrNull("tripDate"),
            locationName = stringOrNull("locationName"),
            tags = (0 until tags.length()).map { tags.optString(it) },
            category = optString("category", "journal"),
            age = if (isNull("age")) null else optInt("age"),
            viewCount = optInt("viewCount"), publishedAt = stringOrNull("publishedAt"),
            updatedAt = optString("updatedAt"),
            content = stringOrNull("content"),
            sections = objects("sections").map { it.toSection() },
        )
    }

    /**
     * Sections parse their nested "articles" array, so a post's sections arrive fully populated.
     */
    private fun JSONObject.toSection() = Section(
        optString("id"), optString("title"), stringOrNull("icon"),
        objects("articles").map { it.toArticle() },
    )

    /**
     * Title and content stay null when absent, since paragraphs may lack either.
     */
    private fun JSONObject.toArticle() = Article(optString("id"), stringOrNull("title"), stringOrNull("content"))
}
