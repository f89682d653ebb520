package app.renvatia.net

import android.content.Context
import org.json.JSONObject

/**
 * The home / "life" surfaces: the today dashboard (todays, on this day, contribution
 * graph, storage/transfer meters, map pins), the unified day list, the sharing
 * grants and the Chronicle chapters.
 */
object HomeApi {

    /** A unified day-stream entry. */
    data class Entry(
        val kind: String,
        val id: String,
        val at: String,
        val title: String?,
        val body: String?,
        val thumbUrl: String?,
        val mediaUrl: String?,
        val ratio: Double?,
        val isPublic: Boolean,
        val sharedBy: String?,
        val sharedKind: String?,
        val songUrl: String?, // attached song's audio
    )

    /**
     * amount stays a string so any formatting the server chose is kept as is.
     */
    data class Tally(val kind: String, val count: Int, val amount: String?)

    data class Day(val date: String, val entries: List<Entry>, val tallies: List<Tally>)

    data class ActivityDay(
        val date: String, val count: Int, val storyCount: Int, val lifeCount: Int,
    )

    /**
     * Byte counts are Long because quotas can pass the Int range, which tops out at about 2 GB.
     */
    data class Meters(
        val used: Long, val quota: Long, val transferred: Long, val transferQuota: Long,
    )

    /** A geotagged media item for the home map. */
    data class Pin(
        val id: String, val lat: Double, val lng: Double,
        val caption: String?, val thumbUrl: String?, val mediaType: String, val takenAt: String,
    )

    /** Everything the signed-in home screen needs in one round trip. */
    data class Home(
        val today: String,
        val timeZone: String,
        val todays: List<Entry>,
        val onThisDay: List<Entry>,
        val activity: List<ActivityDay>,
        val meters: Meters,
        val pins: List<Pin> = emptyList(),
        val track: List<GpsApi.Point> = emptyList(),
        /** A note on shares the user still has to send, shown above the sent list; null when none. */
        val send: String? = null,
    )

    suspend fun home(ctx: Context): Home {
        val r = ApiClient.get(ctx, "/api/home")
        /**
         * A missing usage object reads every meter as 0, including both quotas. Any ratio of used
         * to quota must handle a zero denominator.
         */
        val usage = r.optJSONObject("usage") ?: JSONObject()

        // Videos become shorts, everything else a story.
        fun JSONObject.toEntry() = Entry(
            kind = if (optString("mediaType") == "video") "short" else "story",
            id = optString("id"),
            at = optString("takenAt"),
            title = null,
            body = stringOrNull("caption"),
            thumbUrl = stringOrNull("thumbUrl"),
            mediaUrl = stringOrNull("mediaUrl"),
            ratio = null,
            isPublic = optString("visibility") == "public",
            sharedBy = null,
            sharedKind = null,
            songUrl = null,
        )

        /**
         * Entries built by toEntry never carry a title, ratio, sharing fields or a song. Those
         * exist only on day-list entries.
         */
        return Home(
            today = r.optString("today"),
            timeZone = r.optString("timeZone"),
            todays = r.objects("todays").map { it.toEntry() },
            onThisDay = r.objects("onThisDay").map { it.toEntry() },
            activity = r.objects("activity").map {
                // optInt gives 0 for a missing count, so a partial record still renders as an
                // empty day.
                ActivityDay(
                    date = it.optString("date"), count = it.optInt("count"),
                    storyCount = it.optInt("storyCount"), lifeCount = it.optInt("lifeCount"),
                )
            },
            meters = Meters(
                used = usage.optLong("used"), quota = usage.optLong("quota"),
                transferred = usage.optLong("transferred"),
                transferQuota = usage.optLong("transferQuota"),
            ),
            pins = r.objects("pins").map {
                // A pin without a mediaType is treated as an image. A missing lat or lng becomes
                // NaN, so such a pin has no usable position.
                Pin(
                    id = it.optString("id"), lat = it.optDouble("lat"), lng = it.optDouble("lng"),
                    caption = it.stringOrNull("caption"),
                    thumbUrl = it.stringOrNull("thumbUrl"),
                    mediaType = it.optString("mediaType", "image"),
                    takenAt = it.optString("takenAt"),
                )
            },
            send = r.stringOrNull("send"),
            track = (r.optJSONObject("track") ?: JSONObject()).objects("points").map {
                // optDouble returns NaN for a missing key, so an absent speed, battery or accuracy
                // arrives as NaN, not null. Consumers must test with isNaN. A missing track object
                // yields no points.
                GpsApi.Point(
                    id = it.optLong("id"),
                    lat = it.optDouble("lat"),
                    lng = it.optDouble("lng"),
                    speed = it.optDouble("speed"),
                    battery = it.optDouble("battery"),
                    accuracy = it.optDouble("accuracy"),
                    activityType = it.optString("activityType", "unknown"),
                    at = it.optString("at"),
                )
            },
        )
    }

    /** Whether the signed-in account has verified its email. A missing user or
     *  field counts as verified. */
    suspend fun emailVerified(ctx: Context): Boolean =
        ApiClient.get(ctx, "/api/auth/me").optJSONObject("user")
            ?.optBoolean("emailVerified", true) ?: true

    /** Resend the verification email. */
    suspend fun resendVerification(ctx: Context) {
        // The request sends no body, and the reply is not read.
        ApiClient.post(ctx, "/api/auth/resend-verification")
    }

    /**
     * One page of the unified day list. Pass [before] to page back through history.
     */
    suspend fun days(ctx: Context, before: String? = null, limit: Int? = null): List<Day> {
        // Without before or limit, the request carries no query and returns the latest page. The
        // values are placed in the URL exactly as given.
        val q = listOfNotNull(before?.let { "before=$it" }, limit?.let { "limit=$it" }).joinToString("&").let { if (it.isEmpty()) "" else "?$it" }
        val r = ApiClient.get(ctx, "/api/life$q")
        // Here ratio goes through isNull, so an absent ratio is null rather than NaN. A missing
        // isPublic reads as false. songUrl is set only when a song object with an audioUrl is
        // present.
        return r.objects("days").map { day ->
            Day(
                date = day.optString("date"),
                entries = day.objects("entries").map { e ->
                    Entry(
                        kind = e.optString("kind"),
                        id = e.optString("id"),
                        at = e.optString("at"),
                        title = e.stringOrNull("title"),
                        body = e.stringOrNull("body"),
                        thumbUrl = e.stringOrNull("thumbUrl"),
                        mediaUrl = e.stringOrNull("mediaUrl"),
                        ratio = if (e.isNull("ratio")) null else e.optDouble("ratio"),
                        isPublic = e.optBoolean("isPublic"),
                        sharedBy = e.stringOrNull("sharedBy"),
                        sharedKind = e.stringOrNull("sharedKind"),
                        songUrl = e.optJSONObject("song")?.stringOrNull("audioUrl"),
                    )
                },
                tallies = day.objects("tallies").map { t ->
                    Tally(
                        kind = t.optString("kind"),
                        count = t.optInt("count"),
                        amount = t.stringOrNull("amount"),
                    )
                },
            )
        }
    }

    /** One day of the unified day list, by its date (yyyy-MM-dd); an empty day when the page lacks it. */
    suspend fun day(ctx: Context, date: String): Day {
        val next = java.time.LocalDate.parse(date).plusDays(1).toString()
        return days(ctx, before = next).firstOrNull { it.date == date } ?: Day(date, emptyList(), emptyList())
    }

    /** A grant addressed to the signed-in user. */
    data class Inbox(
        val id: String,
        val status: String,
        val targetId: String?,
        val fromHandle: String,
        val fromName: String?,
        val fromAvatarUrl: String?,
        val targetType: String,
        val message: String?,
        val title: String?,
        val thumbUrl: String?,
        val createdAt: String,
    )

    /** A grant the signed-in user sent out. */
    data class Given(
        val id: String,
        val toHandle: String,
        val toName: String?,
        val targetType: String,
        val targetId: String?,
        val title: String?,
        val status: String,
    )

    suspend fun grants(ctx: Context): Pair<List<Inbox>, List<Given>> {
        val r = ApiClient.get(ctx, "/api/shares/grants")
        val inbox = r.objects("inbox").map {
            Inbox(
                id = it.optString("id"), status = it.optString("status"),
                targetId = it.stringOrNull("targetId"),
                fromHandle = it.optString("fromHandle"),
                fromName = it.stringOrNull("fromName"),
                fromAvatarUrl = it.stringOrNull("fromAvatarUrl"),
                targetType = it.optString("targetType"),
                message = it.stringOrNull("message"),
                title = it.stringOrNull("title"),
                thumbUrl = it.stringOrNull("thumbUrl"),
                createdAt = it.optString("createdAt"),
            )
        }
        val given = r.objects("given").map {
            Given(
                id = it.optString("id"), toHandle = it.optString("toHandle"),
                toName = it.stringOrNull("toName"),
                targetType = it.optString("targetType"),
                targetId = it.stringOrNull("targetId"),
                title = it.stringOrNull("title"),
                status = it.optString("status"),
            )
        }
        /**
         * The first element holds grants received and the second holds grants sent.
         */
        return inbox to given
    }

    /** Accept or decline a grant addressed to this user. */
    suspend fun answer(ctx: Context, grantId: String, accept: Boolean) {
        // The server expects the literal words "accepted" or "declined", not a boolean.
        ApiClient.post(ctx, "/api/shares/grants/$grantId", JSONObject().put("answer", if (accept) "accepted" else "declined"))
    }

    /** Offer an item (by type and id) to another user, given by handle with or without "@". */
    suspend fun offer(ctx: Context, targetType: String, targetId: String, handle: String, message: String? = null) {
        val body = JSONObject().put("targetType", targetType).put("targetId", targetId)
            .put("handle", handle.trim().removePrefix("@"))
        if (message != null) body.put("message", message)
        ApiClient.post(ctx, "/api/shares/grants", body)
    }

    /** Revoke a grant you sent. */
    suspend fun revoke(ctx: Context, grantId: String) {
        ApiClient.delete(ctx, "/api/shares/grants/$grantId")
    }

    /** A Chronicle chapter. */
    data class Chapter(
        val id: String,
        val slug: String,
        val title: String,
        /** The age this chapter falls at; chapters are ordered by it. */
        val age: Int?,
        val coverUrl: String?,
        val status: String,
    )

    /**
     * The Chronicle chapters, highest age first. Lists /api/life/posts and keeps
     * only the chronicle category.
     */
    suspend fun chronicles(ctx: Context): List<Chapter> {
        val r = ApiClient.get(ctx, "/api/life/posts")
        /**
         * Filtering happens on the client, so every post is fetched and non-chronicle ones are
         * dropped. A null age sorts as 0, putting undated chapters after any positive age. The
         * sort is stable, so chapters with equal ages keep the server's order.
         */
        return r.objects("posts")
            .filter { it.optString("category") == "chronicle" }
            .map {
                // The isNull check makes a missing or null age come out null rather than optInt's
                // 0.
                Chapter(
                    id = it.optString("id"),
                    slug = it.optString("slug"),
                    title = it.optString("title"),
                    age = if (it.isNull("age")) null else it.optInt("age"),
                    coverUrl = it.stringOrNull("coverUrl"),
                    status = it.optString("status"),
                )
            }
            .sortedByDescending { it.age ?: 0 }
    }
}
