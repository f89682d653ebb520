/*
 * Keeps a user's saved places in sync with the server and mirrors them locally. save checks a
 * place with valid, encodes it with json and decodes the reply with parse. list follows nextCursor
 * pages until none is left. cache stores the json form plus id under the owner's key, which cached
 * reads back through parse.
 */
package app.renvatia.net

import android.content.Context

import org.json.JSONArray
import org.json.JSONObject

// Server-side saved places, plus a local per-user copy kept in shared preferences.
object SavedPlacesApi {

    data class Place(
        val id: String, val name: String, val note: String,
        val category: String, val lat: Double, val lng: Double
    )

    val categories = listOf("cafe", "stay", "food", "scenic", "other")

    fun valid(p: Place): Boolean {
        /**
         * Emptiness is tested on the trimmed name, but the 120-character limit counts the
         * untrimmed one, so surrounding spaces count toward it.
         */
        if (p.name.trim().isEmpty() || p.name.length > 120) return false
        if (p.note.length > 2000 || p.category !in categories) return false
        if (p.lat.isNaN() || p.lat.isInfinite() || p.lng.isNaN() || p.lng.isInfinite()) return false
        /**
         * Both ends are inclusive; for example, lat 91.0 or lng -180.5 is rejected.
         */
        if (p.lat !in -90.0..90.0 || p.lng !in -180.0..180.0) return false
        return true
    }

    /**
     * Leaves out id; save adds it only on create, and cache adds it for local storage.
     */
    fun json(p: Place): JSONObject = JSONObject()
        .put("name", p.name).put("note", p.note).put("category", p.category)
        .put("lat", p.lat).put("lng", p.lng)

    fun parse(o: JSONObject): Place = Place(
        id = o.getString("id"), name = o.getString("name"), note = o.optString("note"),
        category = o.optString("category", "other"),
        lat = o.getDouble("lat"), lng = o.getDouble("lng")
    )

    /** Create (POST, sending the client id) or edit (PATCH) a place. */
    suspend fun save(ctx: Context, backend: String, place: Place, isNew: Boolean): Place {
        require(valid(place))
        // On create the client-chosen id goes in the body; on edit it is carried in the path
        // instead.
        val body = json(place).apply { if (isNew) put("id", place.id) }
        val path = if (isNew) "/api/gps/places" else "/api/gps/places/${place.id}"
        val reply = ApiClient.call(ctx, if (isNew) "POST" else "PATCH", path, body, owner = backend)
        return parse(reply.json().getJSONObject("place"))
    }

    /** Delete a place by id. */
    suspend fun delete(ctx: Context, backend: String, id: String) {
        ApiClient.call(ctx, "DELETE", "/api/gps/places/$id", null, owner = backend)
    }

    /** All of the user's places across cursor pages, sorted by case-insensitive name. */
    suspend fun list(ctx: Context, backend: String): List<Place> {
        val out = mutableListOf<Place>()
        var cursor: String? = null
        var lastCursor: String? = null
        do {
            val path = "/api/gps/places" + (cursor?.let { "?cursor=$it" } ?: "")
            val json = ApiClient.call(ctx, "GET", path, null, owner = backend).json()
            val arr = json.getJSONArray("places")
            for (i in 0 until arr.length()) out.add(parse(arr.getJSONObject(i)))
            // optString gives "" for a missing key and "null" for a JSON null, so both end the
            // paging.
            cursor = json.optString("nextCursor").takeIf { it.isNotBlank() && it != "null" }
            // Throws IllegalStateException if the same cursor comes back twice in a row; longer
            // cycles are not caught.
            check(cursor == null || cursor != lastCursor)
            lastCursor = cursor
        } while (cursor != null)
        return out.sortedBy { it.name.lowercase() }
    }

    /** Stores the places locally under owner, only while owner is the signed-in user. */
    fun cache(ctx: Context, owner: String, places: List<Place>) {
        // If another user, or nobody, is signed in, nothing is written.
        if (RenvaTiaAuth.userId(ctx) != owner) return
        val arr = JSONArray()
        places.forEach { arr.put(json(it).put("id", it.id)) }
        ctx.getSharedPreferences("private_places", Context.MODE_PRIVATE)
            .edit().putString(owner, arr.toString()).apply()
    }

    /**
     * A missing key reads as "[]", and any parse error yields an empty list rather than throwing.
     */
    fun cached(ctx: Context, owner: String): List<Place> = runCatching {
        val arr = JSONArray(ctx.getSharedPreferences("private_places", Context.MODE_PRIVATE)
            .getString(owner, "[]"))
        (0 until arr.length()).map { parse(arr.getJSONObject(it)) }
    }.getOrDefault(emptyList())
}
