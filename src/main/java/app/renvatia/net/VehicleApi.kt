/*
 * Calls /api/vehicles through ApiClient and turns the JSON replies into immutable data classes.
 * overview returns the vehicles, the current vehicle's id and the fuel expenses not yet tagged.
 * detail returns one vehicle with its readings, tagged entries and stats. create returns the
 * stored vehicle, while the other writes return nothing, so callers must read overview or detail
 * again to see their effect. toVehicle parses vehicles for overview, detail and create, and
 * numeric fields go through num, so missing or non-numeric values arrive as null, not NaN.
 */
package app.renvatia.net

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * Server calls for vehicles (an asset of category "vehicles" under the same id): the profile,
 * odometer readings, the fuel and service entries tagged to it, and the switch of the active one.
 */
object VehicleApi {
    /** The kinds and fuel grades a vehicle's profile takes. */
    val KINDS = listOf("car", "motorcycle", "pickup", "truck")
    /**
     * toVehicle falls back to "car" and "gsh95", both of which appear in these lists. A profile
     * missing either field therefore still matches one of the choices.
     */
    val GRADES = listOf("gsh91", "gsh95", "e20", "e85", "benzine95", "diesel", "electric")

    data class Vehicle(
        val id: String, val name: String, val kind: String, val fuelGrade: String, val tankL: Double?,
        val aliases: List<String>, val archived: Boolean, val serviceEveryKm: Int?,
    )

    /**
     * km is 0.0 when the reading has no value.
     */
    data class Reading(val id: String, val km: Double, val source: String, val at: String)

    /** An expense tagged to a vehicle: fuel, service or wash. */
    data class Entry(
        val id: String, val day: String, val kind: String, val amount: Double, val note: String?, val store: String?,
        val litres: Double?, val estLitres: Double?, val odometer: Double?, val full: Boolean, val auto: Boolean,
    )

    /**
     * Both values are null when the reply has no stats or the values are JSON null.
     */
    data class Stats(val odometerNow: Double?, val gpsFactor: Double?)

    data class Detail(val vehicle: Vehicle, val readings: List<Reading>, val entries: List<Entry>, val stats: Stats)

    /** A fuel expense no vehicle is tagged to yet. */
    data class Untagged(val id: String, val day: String, val amount: Double, val note: String?, val store: String?)

    data class Overview(val untagged: List<Untagged>, val vehicles: List<Vehicle>, val currentId: String?)

    /** Every vehicle, the active one and the fuel expenses not tagged yet (GET /api/vehicles). */
    suspend fun overview(ctx: Context): Overview {
        val j = ApiClient.get(ctx, "/api/vehicles")
        return Overview(
            j.objects("untagged").map {
                // The day comes from the "spentOn" key, and amount becomes 0.0 when absent.
                Untagged(it.optString("id"), it.optString("spentOn"), it.optDouble("amount", 0.0), it.stringOrNull("note"), it.stringOrNull("store"))
            },
            j.objects("vehicles").map(::toVehicle),
            j.stringOrNull("currentId"),
        )
    }

    suspend fun detail(ctx: Context, id: String): Detail {
        val j = ApiClient.get(ctx, "/api/vehicles/$id")
        // A missing stats object is replaced by an empty one, so Stats gets two nulls instead of
        // failing.
        val s = j.optJSONObject("stats") ?: JSONObject()
        // vehicle is read with getJSONObject, so a reply without it throws JSONException. The
        // lists and stats only tolerate being absent.
        return Detail(
            toVehicle(j.getJSONObject("vehicle")),
            j.objects("readings").map { Reading(it.optString("id"), it.optDouble("km", 0.0), it.optString("source"), it.optString("at")) },
            j.objects("entries").map {
                // kind falls back to "fuel", and full and auto to false. litres, estLitres and
                // odometer go through num, so they may be null.
                Entry(
                    it.optString("id"), it.optString("spentOn"), it.optString("kind", "fuel"), it.optDouble("amount", 0.0),
                    it.stringOrNull("note"), it.stringOrNull("store"), it.num("litres"), it.num("estLitres"),
                    it.num("odometer"), it.optBoolean("full"), it.optBoolean("auto"),
                )
            },
            Stats(s.num("odometerNow"), s.num("gpsFactor")),
        )
    }

    /**
     * brand and model are sent but not kept in Vehicle. Null tankL, odometer or aliases are sent
     * as JSON null, which differs from an empty aliases list sent as [].
     */
    suspend fun create(
        ctx: Context, name: String, brand: String, model: String, kind: String, grade: String,
        tankL: Double?, odometer: Double?, aliases: List<String>?,
    ): Vehicle = toVehicle(
        ApiClient.post(
            ctx, "/api/vehicles",
            JSONObject().put("name", name).put("brand", brand).put("model", model).put("kind", kind).put("fuelGrade", grade)
                .put("tankL", tankL ?: JSONObject.NULL).put("odometer", odometer ?: JSONObject.NULL)
                .put("aliases", aliases?.let { JSONArray(it) } ?: JSONObject.NULL),
        ).getJSONObject("vehicle"),
    )

    suspend fun saveProfile(
        ctx: Context, id: String, kind: String, grade: String, tankL: Double?, aliases: List<String>,
        archived: Boolean, serviceEveryKm: Int? = null,
    ) {
        // Every profile field is written on each call. serviceEveryKm is sent as JSON null when
        // the caller does not pass it.
        ApiClient.put(
            ctx, "/api/vehicles/$id",
            JSONObject().put("kind", kind).put("fuelGrade", grade).put("tankL", tankL ?: JSONObject.NULL)
                .put("aliases", JSONArray(aliases)).put("archived", archived).put("serviceEveryKm", serviceEveryKm ?: JSONObject.NULL),
        )
    }

    /** A reading lower than the last one is refused with the code "odometer_lower". */
    suspend fun addReading(ctx: Context, id: String, km: Double) {
        ApiClient.post(ctx, "/api/vehicles/$id/readings", JSONObject().put("km", km))
    }

    suspend fun deleteReading(ctx: Context, id: String, readingId: String) {
        ApiClient.delete(ctx, "/api/vehicles/$id/readings/$readingId")
    }

    suspend fun switchTo(ctx: Context, id: String) {
        // The request is sent without a body.
        ApiClient.post(ctx, "/api/vehicles/$id/current")
    }

    /** Tags the entry [entryId] with [vehicleId] (null clears it); the other values are sent when given. */
    suspend fun setTag(
        ctx: Context, entryId: String, vehicleId: String?, odometer: Double? = null, litres: Double? = null, full: Boolean? = null,
    ) {
        // vehicleId is always present, so setTag(ctx, "e1", null) sends {"vehicleId":null}.
        // odometer, litres and full are added only when non-null.
        val b = JSONObject().put("vehicleId", vehicleId ?: JSONObject.NULL)
        odometer?.let { b.put("odometer", it) }
        litres?.let { b.put("litres", it) }
        full?.let { b.put("full", it) }
        ApiClient.patch(ctx, "/api/vehicles/entries/$entryId", b)
    }

    /**
     * A missing aliases array gives an empty list. serviceEveryKm is truncated by toInt, so 5000.7
     * becomes 5000.
     */
    private fun toVehicle(o: JSONObject) = Vehicle(
        o.optString("id"), o.optString("name"), o.optString("kind", "car"), o.optString("fuelGrade", "gsh95"), o.num("tankL"),
        o.optJSONArray("aliases")?.let { a -> (0 until a.length()).map { a.optString(it) } } ?: emptyList(),
        o.optBoolean("archived"), o.num("serviceEveryKm")?.toInt(),
    )

    /**
     * isNull is true for a missing key or a JSON null, and both give null. Otherwise optDouble
     * parses numeric strings, so "45" gives 45.0, and returns NaN for anything else, so "abc"
     * gives NaN, which takeUnless turns into null.
     */
    private fun JSONObject.num(k: String): Double? = if (isNull(k)) null else optDouble(k).takeUnless { it.isNaN() }
}
