/*
 * Fetches the server's GPS track and tracked devices, and turns the JSON reply into Kotlin data
 * classes. track builds a query from its optional filters and makes the request on the IO
 * dispatcher. It then maps the "devices" and "points" arrays through toDevice and parsePoint. Any
 * exception during the request or parsing is logged and returned as a failed Result rather than
 * thrown to the caller.
 */
package app.renvatia.net

import android.content.Context

import app.renvatia.LogBus

import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient

import org.json.JSONArray
import org.json.JSONObject

/**
 * Read side of the location feature: fetches the server-persisted GPS track
 * and the tracked devices.
 */
object GpsApi {

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    /** A tracked device and its last reported state. */
    data class Device(
        val id: String,
        val label: String,
        val name: String?,
        val lastLatitude: Double?,
        val lastLongitude: Double?,
        val lastSeenAt: String?,
        val lastBattery: Double?,
        val lastIsCharging: Boolean,
        val platform: String? = null,
        val lastGpsTimestamp: String? = null,
        val lastActivityType: String? = null,
        val isDefault: Boolean = false,
    ) {
        /** Human label for the device — custom name if set, else the label, followed by the id. */
        val displayName: String
            get() {
                // Whitespace is trimmed and a blank name counts as absent, so a name of " " falls
                // back to the label.
                val n = name?.trim()?.takeIf { it.isNotBlank() }
                // Example: with a null name, label "phone" and id "7", this gives "phone · 7".
                return "${n ?: label} · $id"
            }
    }

    /** One persisted track point. */
    data class Point(
        val id: Long = 0,
        val lat: Double,
        val lng: Double,
        val speed: Double,
        val battery: Double,
        val accuracy: Double,
        val activityType: String,
        /** Recording time as sent by the server. */
        val at: String,
        val heading: Double? = null,
        val altitude: Double? = null,
        val isCharging: Boolean = false,
    )

    /**
     * The devices and track points returned for a track query, plus the
     * server-reported total.
     */
    data class Track(
        val devices: List<Device>,
        val points: List<Point>,
        val total: Int = points.size,
    )

    /**
     * Track points in `[from,to]`, else for one `month`, else for one `day`.
     * Optionally limited to one `device`.
     */
    suspend fun track(
        context: Context,
        day: String? = null,
        month: String? = null,
        from: String? = null,
        to: String? = null,
        device: String? = null,
        watch: Boolean = true,
    ): Result<Track> = withContext(Dispatchers.IO) {
        /**
         * Filters are applied in priority order and only one is used: a full from/to range first,
         * then month, then day; device and watch are added independently of those.
         */
        val params = buildList {
            // Both bounds must be non-blank; if only one bound is given, the range is ignored and
            // month or day is used instead.
            if (!from.isNullOrBlank() && !to.isNullOrBlank()) {
                add("from=${URLEncoder.encode(from, "UTF-8")}")
                add("to=${URLEncoder.encode(to, "UTF-8")}")
            } else if (!month.isNullOrBlank()) {
                add("month=$month")
            } else if (!day.isNullOrBlank()) add("day=$day")
            if (!device.isNullOrBlank()) add("device=$device")
            // watch is sent only when false, so the default of true adds nothing to the query.
            if (!watch) add("watch=0")
        }
        runCatching {
            // Example: with month M and watch false, the path ends in "?month=M&watch=0"; with no
            // filters at all, no query string is appended.
            val q = params.joinToString("&").let { if (it.isNotEmpty()) "?$it" else "" }
            // The cast throws if the reply is not a JSON object, and runCatching turns that into a
            // failed Result.
            val res = ApiClient.get(context, "/api/gps/track$q") as JSONObject
            // A missing array becomes an empty list through objects(), so a partial reply still
            // yields a Track.
            val devices = res.optJSONArray("devices").objects().map(::toDevice)
            val points = res.optJSONArray("points").objects().map(::parsePoint)
            // total falls back to the number of parsed points when the server omits it.
            Track(devices, points, res.optInt("total", points.size))
        }.onFailure { LogBus.log("MAP", "track fetch failed: ${it.message}") }
    }

    // --- parsing --------------------------------------------------------------

    /** Error text from a JSON error body (`message`, then `error`), else the HTTP code. */
    private fun message(body: String, code: Int): String = runCatching {
        // A body that is not a JSON object makes the constructor throw, and getOrDefault maps that
        // to "HTTP code".
        val o = JSONObject(body)
        // Example: {"error":"denied"} with code 403 gives "denied", while {} gives "HTTP 403".
        o.optString("message").ifBlank { o.optString("error") }.ifBlank { "HTTP $code" }
    }.getOrDefault("HTTP $code")

    private fun JSONArray?.objects(): List<JSONObject> {
        if (this == null) return emptyList()
        // getJSONObject throws if an element is not an object, which fails the whole parse in
        // track.
        return (0 until length()).map { getJSONObject(it) }
    }

    /**
     * optDouble gives NaN for missing or non-numeric fields, and that NaN is mapped to null; for
     * name and lastSeenAt, the literal string "null" also counts as absent.
     */
    private fun toDevice(o: JSONObject) = Device(
        id = o.optString("id"),
        label = o.optString("deviceKey"),
        name = o.optString("name").takeIf { it.isNotBlank() && it != "null" },
        lastLatitude = o.optDouble("lastLatitude").takeIf { !it.isNaN() },
        lastLongitude = o.optDouble("lastLongitude").takeIf { !it.isNaN() },
        lastSeenAt = o.optString("lastSeenAt").takeIf { it.isNotBlank() && it != "null" },
        lastBattery = o.optDouble("lastBattery").takeIf { !it.isNaN() },
        lastIsCharging = o.optBoolean("lastIsCharging", false),
        platform = o.stringOrNull("platform"),
        lastGpsTimestamp = o.stringOrNull("lastGpsTimestamp"),
        lastActivityType = o.stringOrNull("lastActivityType"),
        isDefault = o.optBoolean("isDefault", false),
    )

    /**
     * Missing values for lat, lng, speed, battery and accuracy stay NaN here. Only heading and
     * altitude become null, and isFinite also drops infinities. A missing activityType reads as
     * "unknown" and a missing id as 0.
     */
    fun parsePoint(o: JSONObject) = Point(
        id = o.optLong("id"),
        lat = o.optDouble("lat"),
        lng = o.optDouble("lng"),
        speed = o.optDouble("speed"),
        battery = o.optDouble("battery"),
        accuracy = o.optDouble("accuracy"),
        activityType = o.optString("activityType", "unknown"),
        at = o.optString("at"),
        heading = o.optDouble("heading").takeIf { it.isFinite() },
        altitude = o.optDouble("altitude").takeIf { it.isFinite() },
        isCharging = o.optBoolean("isCharging", false),
    )
}
