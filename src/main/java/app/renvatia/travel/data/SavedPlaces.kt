/*
 * Stores one place per Slot (home, work) as a JSON string under that slot's own preferences key.
 * set overwrites the slot, and get decodes it back to a PLACE Poi.
 */
package app.renvatia.travel.data

import android.content.Context

import app.renvatia.travel.data.PoiRepository.Poi
import app.renvatia.travel.data.PoiRepository.PoiCategory

import org.json.JSONObject

/** สถานที่บันทึก — บ้าน / ที่ทำงาน */
object SavedPlaces {
    private const val PREFS = "navigator"
    enum class Slot(val key: String) { HOME("place_home"), WORK("place_work") }

    fun get(ctx: Context, slot: Slot): Poi? = runCatching {
        // An unset slot returns null. Missing lat/lon or broken JSON also yields null through
        // runCatching.
        val s = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(slot.key, null) ?: return null
        val o = JSONObject(s)
        Poi(
            name = o.optString("address"), nameTh = o.optString("name"),
            lat = o.getDouble("lat"), lon = o.getDouble("lon"),
            category = PoiCategory.PLACE
        )
    }.getOrNull()

    fun set(ctx: Context, slot: Slot, p: Poi) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(
                slot.key,
                JSONObject()
                    .put("name", p.nameTh).put("address", p.name)
                    .put("lat", p.lat).put("lon", p.lon).toString()
            ).apply()
    }
}
