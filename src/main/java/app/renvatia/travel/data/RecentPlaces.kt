/*
 * Keeps a most-recent-first list of places as a JSON array in the shared navigator preferences.
 * remember puts the new place in front, drops near duplicates and caps the list at MAX. forget
 * rewrites the list without exact matches. Both start from what all decodes.
 */
package app.renvatia.travel.data

import android.content.Context

import app.renvatia.travel.data.PoiRepository.Poi
import app.renvatia.travel.data.PoiRepository.PoiCategory

import org.json.JSONArray
import org.json.JSONObject

import kotlin.math.abs

/** สถานที่ที่ใช้ล่าสุด — เรียงอันล่าสุดก่อน (เก็บสูงสุด 15 รายการ) */
object RecentPlaces {
    private const val PREFS = "navigator"
    private const val KEY = "recent_places"
    private const val MAX = 15

    fun all(ctx: Context): List<Poi> = runCatching {
        // A missing key decodes as an empty array. Unparseable JSON makes runCatching return an
        // empty list, and elements that are not objects are skipped.
        val arr = JSONArray(ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "[]"))
        (0 until arr.length()).mapNotNull { i ->
            val o = arr.optJSONObject(i) ?: return@mapNotNull null
            Poi(
                name = o.optString("address"),             // address/ที่ตั้ง
                nameTh = o.optString("name"),
                lat = o.optDouble("lat"), lon = o.optDouble("lon"),
                category = PoiCategory.PLACE,
                poiKind = o.optString("kind").ifBlank { null }
            )
        }
    }.getOrDefault(emptyList())

    fun remember(ctx: Context, p: Poi) {
        val arr = JSONArray()
        (listOf(p) + all(ctx).filterNot {
            // An entry counts as the same place when nameTh matches and both coordinates differ by
            // less than 0.0001 degrees. For example, 13.75000 vs 13.75005 is replaced by the new
            // entry rather than kept twice.
            it.nameTh == p.nameTh &&
                abs(it.lat - p.lat) < 1e-4 && abs(it.lon - p.lon) < 1e-4
        }).take(MAX).forEach { x ->
            arr.put(
                JSONObject().put("name", x.nameTh).put("address", x.name)
                    .put("lat", x.lat).put("lon", x.lon).put("kind", x.poiKind ?: "")
            )
        }
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, arr.toString()).apply()
    }

    fun forget(ctx: Context, p: Poi) {
        val arr = JSONArray()
        // Removal needs nameTh and both coordinates to be exactly equal, with no tolerance.
        all(ctx).filterNot { it.nameTh == p.nameTh && it.lat == p.lat && it.lon == p.lon }.forEach { x ->
            arr.put(JSONObject().put("name", x.nameTh).put("address", x.name).put("lat", x.lat).put("lon", x.lon).put("kind", x.poiKind ?: ""))
        }
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, arr.toString()).apply()
    }

    fun clear(ctx: Context) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY).apply()
    }
}
