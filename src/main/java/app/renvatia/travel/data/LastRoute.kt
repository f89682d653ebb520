/*
 * Keeps the last planned route as one JSON string in shared preferences, so it survives reopening
 * the app. save writes the body, waypoints, name, profile and a timestamp. load rebuilds a Saved
 * from that string, or returns null once the entry is older than MAX_AGE_MS. clear deletes it.
 */
package app.renvatia.travel.data

import android.content.Context

import org.json.JSONArray
import org.json.JSONObject

/**
 * เส้นทางล่าสุด → กลับมาเปิดแล้วเส้นทางยังอยู่ (ไม่ต้องวางใหม่ทุกครั้ง)
 * เก็บ waypoints + body ของคำสั่ง · ใช้ได้เมื่อบันทึกครั้งล่าสุดไม่เกิน 6 ชม.
 */
object LastRoute {
    private const val PREFS = "navigator"
    private const val KEY = "last_route"
    /**
     * 6 * 3,600,000 ms = 21,600,000 ms, which is six hours.
     */
    private const val MAX_AGE_MS = 6 * 3600_000L

    data class Saved(
        val body: String,
        val waypoints: List<Pair<Double, Double>>,
        val name: String?,
        val profile: String
    )

    fun clear(ctx: Context) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY).apply()
    }

    fun save(
        ctx: Context,
        body: String,
        waypoints: List<Pair<Double, Double>>,
        name: String?,
        profile: String
    ) {
        val wpArr = JSONArray()
        // Each waypoint becomes a two-element array [first, second], which load reads back by
        // index 0 and 1.
        waypoints.forEach { wpArr.put(JSONArray().put(it.first).put(it.second)) }
        val o = JSONObject()
            .put("body", body)
            .put("waypoints", wpArr)
            .put("name", name ?: "")
            .put("profile", profile)
            .put("at", System.currentTimeMillis())
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, o.toString()).apply()
    }

    /**
     * A missing key or malformed JSON throws inside runCatching and yields null, the same result
     * as the early returns for an absent or expired entry.
     */
    fun load(ctx: Context): Saved? = runCatching {
        val s = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null) ?: return null
        val o = JSONObject(s)
        if (System.currentTimeMillis() - o.optLong("at") > MAX_AGE_MS) return null
        val wpArr = o.getJSONArray("waypoints")
        val wps = (0 until wpArr.length()).map { i ->
            val p = wpArr.getJSONArray(i)
            p.getDouble(0) to p.getDouble(1)
        }
        Saved(
            body = o.getString("body"),
            waypoints = wps,
            name = o.optString("name").ifBlank { null },
            profile = o.optString("profile", "car-vario.brf")
        )
    }.getOrNull()
}
