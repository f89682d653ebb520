/*
 * Wraps the /api/gps endpoints in suspend functions that call ApiClient and turn its JSON replies
 * into immutable data classes. Each call builds a path and optional query string, sends it through
 * ApiClient, then reads the reply field by field with defaults, so absent fields mostly become
 * empty strings, zeros or nulls instead of errors. The object holds no state of its own, and no
 * call needs any other call to run first; the Context is only passed on to ApiClient. Share
 * parsing is shared by the list and create calls through toShare, and nullable numbers go through
 * the private num helper.
 */
package app.renvatia.net

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Client for the location endpoints under /api/gps: web shares, friends,
 * workouts, cards and monthly summaries.
 */
object GpsWebApi {

    /**
     * Built only by toShare, so the list endpoint and the create endpoint yield the same shape.
     */
    data class Share(
        val id: String,
        val deviceId: String,
        val label: String?,
        val expiresAt: String,
        val viewCount: Int,
        val createdAt: String,
        val url: String,
    )

    /** Duration choices offered when creating a share. */
    val DURATIONS = listOf("2h", "12h", "24h", "eod")

    /**
     * A null deviceId sends no query, which asks for shares across every device; otherwise the id
     * is appended as the device filter.
     */
    suspend fun shares(ctx: Context, deviceId: String? = null): List<Share> {
        val q = if (deviceId == null) "" else "?device=$deviceId"
        return ApiClient.get(ctx, "/api/gps/share$q").objects("shares").map { toShare(it) }
    }

    /** A blank label is left out of the request. */
    suspend fun createShare(
        ctx: Context,
        deviceId: String,
        duration: String,
        label: String? = null,
    ): Share {
        // The duration is sent as given, so callers are expected to pick from DURATIONS.
        val body = JSONObject().put("deviceId", deviceId).put("duration", duration)
        // The label is trimmed before sending, so " run " is stored as "run".
        if (!label.isNullOrBlank()) body.put("label", label.trim())
        // getJSONObject throws JSONException when the reply has no "share" object, unlike the opt
        // reads used elsewhere.
        val o = ApiClient.post(ctx, "/api/gps/share", body).getJSONObject("share")
        return toShare(o)
    }

    suspend fun deleteShare(ctx: Context, id: String) {
        ApiClient.delete(ctx, "/api/gps/share/$id")
    }

    /**
     * The action text is passed through unchecked; pausedDevices reads back the resulting
     * per-device paused flags.
     */
    suspend fun setShareState(ctx: Context, deviceId: String, action: String) {
        val body = JSONObject().put("deviceId", deviceId).put("action", action)
        ApiClient.post(ctx, "/api/gps/share/state", body)
    }

    /** Returns the device ids currently paused. */
    suspend fun pausedDevices(ctx: Context): Set<String> =
        ApiClient.get(ctx, "/api/gps/share/state")
            .objects("devices")
            .filter { it.optBoolean("paused") }
            .map { it.optString("id") }
            .toSet()

    // ── Friends ───────────────────────────────────────────────────────────

    data class Friend(
        val grantId: String,
        val handle: String,
        val name: String?,
        val avatarUrl: String?,
        val deviceName: String,
        val lastSeenAt: String?,
        val lat: Double?,
        val lng: Double?,
        val speed: Double?,
        val battery: Double?,
        val activityType: String?,
        val paused: Boolean,
    ) {
        /** The name when it is set and not blank, otherwise "@handle". */
        val displayName: String get() = name?.takeIf { it.isNotBlank() } ?: "@$handle"

        /** Stable per handle, so a friend keeps one marker colour (map.Palette.intAt). */
        val colorIndex: Int get() = handle.hashCode()
    }

    /**
     * Position, speed and battery go through num, so a friend with no fix yet has null lat and lng
     * rather than NaN or zero.
     */
    suspend fun friends(ctx: Context): List<Friend> =
        ApiClient.get(ctx, "/api/gps/friends").objects("friends").map { o ->
            Friend(
                o.optString("grantId"),
                o.optString("handle"),
                o.stringOrNull("name"),
                o.stringOrNull("avatarUrl"),
                o.optString("deviceName"),
                o.stringOrNull("lastSeenAt"),
                o.num("lat"),
                o.num("lng"),
                o.num("speed"),
                o.num("battery"),
                o.stringOrNull("activityType"),
                o.optBoolean("paused"),
            )
        }

    // ── Workouts ──────────────────────────────────────────────────────────

    /** List shape; sketch holds (lat, lng) pairs. */
    data class Workout(
        val sessionId: String,
        val activity: String,
        val startedAt: String,
        val endedAt: String,
        val fixes: Int,
        val distance: Double,
        val elapsed: Double,
        val maxSpeed: Double,
        val climb: Double,
        val sketch: List<Pair<Double, Double>>,
    )

    /**
     * Like shares, a null deviceId leaves out the device filter.
     */
    suspend fun workouts(ctx: Context, deviceId: String? = null): List<Workout> {
        val q = if (deviceId == null) "" else "?device=$deviceId"
        return ApiClient.get(ctx, "/api/gps/workouts$q")
            .objects("workouts")
            .map { o ->
                val sk = o.optJSONArray("sketch")
                // Each sketch entry must itself be an array; other entries are dropped by
                // mapNotNull, and a missing coordinate reads as NaN. For example [[52.1,4.3],"x"]
                // gives one pair, (52.1, 4.3).
                Workout(
                    o.optString("sessionId"),
                    o.optString("activity", "unknown"),
                    o.optString("startedAt"),
                    o.optString("endedAt"),
                    o.optInt("fixes"),
                    o.optDouble("distance", 0.0),
                    o.optDouble("elapsed", 0.0),
                    o.optDouble("maxSpeed", 0.0),
                    o.optDouble("climb", 0.0),
                    if (sk == null) emptyList() else (0 until sk.length()).mapNotNull { i ->
                        sk.optJSONArray(i)?.let { p -> p.optDouble(0) to p.optDouble(1) }
                    },
                )
            }
    }

    /**
     * Detail form of one session, with every point and computed stats in place of the list sketch.
     */
    data class WorkoutDetail(
        val sessionId: String,
        val activity: String,
        val points: List<GpsApi.Point>,
        val stats: Stats,
        val fixes: Int,
    )

    data class Stats(
        val distance: Double,
        val elapsed: Double,
        val moving: Double,
        val topSpeed: Double,
        val avgMovingSpeed: Double,
        val elevationGain: Double,
        val batteryDrop: Double?,
    )

    /**
     * Unlike the list calls, the session id is URL-encoded because it forms a path segment.
     */
    suspend fun workout(ctx: Context, sessionId: String): WorkoutDetail {
        val w = ApiClient.get(ctx, "/api/gps/workouts/${URLEncoder.encode(sessionId, "UTF-8")}")
            .getJSONObject("workout")
        /**
         * "workout" and "stats" are required: getJSONObject throws if either is absent, while
         * every field inside falls back to a default.
         */
        val s = w.getJSONObject("stats")
        /**
         * Point fields use optDouble without a default, so a missing lat or speed becomes NaN, and
         * a missing id becomes 0.
         */
        return WorkoutDetail(
            w.optString("sessionId"),
            w.optString("activity", "unknown"),
            w.objects("points").map { o ->
                GpsApi.Point(
                    o.optLong("id"), o.optDouble("lat"), o.optDouble("lng"),
                    o.optDouble("speed"), o.optDouble("battery"),
                    o.optDouble("accuracy"),
                    o.optString("activityType", "unknown"), o.optString("at"),
                )
            },
            Stats(
                s.optDouble("distance", 0.0), s.optDouble("elapsed", 0.0),
                s.optDouble("moving", 0.0), s.optDouble("topSpeed", 0.0),
                s.optDouble("avgMovingSpeed", 0.0), s.optDouble("elevationGain", 0.0),
                s.num("batteryDrop"),
            ),
            w.optInt("fixes"),
        )
    }

    // ── Cards + summary ───────────────────────────────────────────────────

    /** Card image bytes from /api/gps/card. The session form wins when
     *  both a session and a day are given. */
    suspend fun card(
        ctx: Context,
        day: String? = null,
        session: String? = null,
        deviceId: String? = null,
        dark: Boolean,
        style: String = "outdoors",
    ): ByteArray {
        // Parts are joined with "&" in a fixed order. For example session "a b", any day, no
        // device and dark true give "session=a+b&style=outdoors&theme=dark", because URLEncoder
        // turns the space into "+".
        val q = buildList {
            if (session != null) add("session=${URLEncoder.encode(session, "UTF-8")}")
            else if (day != null) add("day=$day")
            if (deviceId != null) add("device=$deviceId")
            add("style=$style")
            add("theme=" + if (dark) "dark" else "light")
        }.joinToString("&")
        // The image bytes come back as is; decoding is left to the caller.
        return ApiClient.bytes(ctx, "/api/gps/card?$q")
    }

    /** Deletes one raw fix (DELETE /api/gps/location/<id>). */
    suspend fun deletePoint(ctx: Context, id: Long) {
        ApiClient.delete(ctx, "/api/gps/location/$id")
    }

    /**
     * Totals come from the reply's "totals" object, and trackedDays is read from its "days" count,
     * not from the size of the days list.
     */
    data class Summary(
        val month: String?,
        val days: List<Day>,
        val distance: Double,
        val moving: Double,
        val climb: Double,
        val topSpeed: Double,
        val fixes: Int,
        val trackedDays: Int,
        /** (type, count, percent) */
        val activity: List<Triple<String, Int, Double>>,
        val months: List<String>,
    )

    data class Day(
        val day: String,
        val distance: Double,
        val fixes: Int,
        val moving: Double,
        val topSpeed: Double,
        val climb: Double,
    )

    suspend fun summary(ctx: Context, month: String, deviceId: String? = null): Summary {
        /**
         * The separator is "&" because month always starts the query string.
         */
        val dev = if (deviceId == null) "" else "&device=$deviceId"
        val s = ApiClient.get(ctx, "/api/gps/summary?month=$month$dev")
        /**
         * A reply with no totals or months falls back to empty JSON, so every total reads 0 and
         * months is an empty list rather than a crash.
         */
        val t = s.optJSONObject("totals") ?: JSONObject()
        val months = s.optJSONArray("months") ?: JSONArray()
        return Summary(
            s.stringOrNull("month"),
            s.objects("days").map { d ->
                Day(
                    d.optString("day"), d.optDouble("distance", 0.0),
                    d.optInt("fixes"), d.optDouble("moving", 0.0),
                    d.optDouble("topSpeed", 0.0), d.optDouble("climb", 0.0),
                )
            },
            t.optDouble("distance", 0.0), t.optDouble("moving", 0.0),
            t.optDouble("climb", 0.0), t.optDouble("topSpeed", 0.0),
            t.optInt("fixes"), t.optInt("days"),
            s.objects("activity").map {
                // A missing percent reads as 0.0 and a missing count as 0, so partial activity
                // rows still appear.
                Triple(
                    it.optString("type"),
                    it.optInt("count"),
                    it.optDouble("percent", 0.0),
                )
            },
            (0 until months.length()).map { months.optString(it) },
        )
    }

    // ── helpers ───────────────────────────────────────────────────────────

    private fun toShare(o: JSONObject): Share =
        Share(
            o.optString("id"),
            o.optString("deviceId"),
            o.stringOrNull("label"),
            o.optString("expiresAt"),
            o.optInt("viewCount"),
            o.optString("createdAt"),
            o.optString("url"),
        )

    /** JSON null and a bare absent key both read as null (optDouble would
     *  otherwise hand back NaN for either). */
    private fun JSONObject.num(key: String): Double? =
        if (isNull(key)) null else optDouble(key).takeUnless { it.isNaN() }
}
