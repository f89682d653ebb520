/*
 * Queries the Mapbox Search Box web service and turns its JSON into PoiRepository.Poi values for
 * text search, autocomplete, reverse lookup, and category lookups near the device, along a route
 * and around a centre. Every public call is a suspend function that switches to Dispatchers.IO,
 * builds a URL carrying the MapboxConfig token, fetches it through get and parses it through
 * features or an equivalent inline loop. The device's last known fix, when available, biases
 * requests through proximity and supplies distanceM. An LRU map shared by search and suggest, and
 * a timed map for around, sit in front of the network. Results from suggest have no coordinates
 * until they are passed to resolve with the same session token.
 */
package app.renvatia.travel.data

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.renvatia.map.MapboxConfig
import app.renvatia.travel.engine.MapboxExtras
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.cos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject

object PlaceSearch {

    private const val ENDPOINT = "https://api.mapbox.com/search/searchbox/v1/forward"

    /** Per-query result cache for [search] and [suggest] · LRU, at most 30 entries. */
    private val cache = object : LinkedHashMap<String, List<PoiRepository.Poi>>(32, 0.75f, true) {
        // Runs after each put: the 31st entry evicts the eldest, holding the map at 30.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, List<PoiRepository.Poi>>): Boolean = size > 30
    }

    /**
     * Shared parser for feature-collection responses. A null body or JSON without a features array
     * yields an empty list, never an exception.
     */
    private fun features(body: String?): List<PoiRepository.Poi> {
        if (body == null) return emptyList()
        val arr = runCatching { JSONObject(body).optJSONArray("features") }.getOrNull() ?: return emptyList()
        return (0 until arr.length()).mapNotNull { i ->
            val f = arr.optJSONObject(i) ?: return@mapNotNull null
            val props = f.optJSONObject("properties") ?: return@mapNotNull null
            val geom = f.optJSONObject("geometry") ?: return@mapNotNull null
            val coords = geom.optJSONArray("coordinates") ?: return@mapNotNull null
            val thName = props.optString("name").takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // Search Box puts the area in `full_address` / `place_formatted`
            // (older fields like neighborhood/district_name are often empty).
            val area = props.optString("full_address").ifBlank {
                props.optString("place_formatted")
            }
            // GeoJSON order is [lon, lat]; org.json's optDouble returns NaN for a missing index.
            val lon = coords.optDouble(0); val lat = coords.optDouble(1)
            // The readable address goes into name and the feature's own name into nameTh; poiKind
            // is the first poi_category entry, or null when absent or blank.
            PoiRepository.Poi(
                name = area,
                nameTh = thName,
                lat = lat, lon = lon,
                category = PoiRepository.PoiCategory.PLACE,
                poiKind = props.optJSONArray("poi_category")?.optString(0)?.takeIf { it.isNotBlank() },
            )
        }
    }

    /**
     * Returns the body only for a 2xx status; other statuses, timeouts (8 s connect, 10 s read)
     * and any exception yield null. The connection is disconnected in every case.
     */
    private fun get(url: String): String? = runCatching {
        val c = (URL(url).openConnection() as HttpURLConnection).apply { connectTimeout = 8_000; readTimeout = 10_000 }
        try {
            if (c.responseCode !in 200..299) null
            else c.inputStream.bufferedReader().readText()
        } finally { c.disconnect() }
    }.getOrNull()

    @SuppressLint("MissingPermission")
    private fun lastFix(context: Context): Pair<Double, Double>? =
        runCatching {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Providers are tried in this order, and the first non-null location wins; each lookup
            // is wrapped separately, so a provider that throws is simply skipped.
            val loc = listOf("fused", LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .firstNotNullOfOrNull { runCatching { lm.getLastKnownLocation(it) }.getOrNull() }
            // Pair order is (latitude, longitude); the URL builders therefore write fix.second
            // before fix.first because proximity expects lon,lat.
            loc?.let { it.latitude to it.longitude }
        }.getOrNull()

    /** Distance in metres between two points. */
    private fun metres(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val out = FloatArray(1)
        // Location.distanceBetween writes the result in metres into out[0] as a Float.
        Location.distanceBetween(lat1, lon1, lat2, lon2, out)
        return out[0].toDouble()
    }

    /** Search Box canonical category ids, used with `/category/{canonical_category}`. */
    enum class Category(val id: String) {
        FUEL("gas_station"),
        COFFEE("cafe"),
        FOOD("restaurant"),
        SHOP("convenience_store"),
        PARKING("parking"),
        EV("charging_station"),
        LODGING("lodging"),
    }

    /**
     * Without a fix, no proximity is sent and distanceM stays null, so the stable sort keeps the
     * service's order; with a fix, nearest comes first.
     */
    suspend fun category(context: Context, cat: Category): List<PoiRepository.Poi> = withContext(Dispatchers.IO) {
        if (MapboxConfig.TOKEN.isBlank()) return@withContext emptyList()
        val fix = lastFix(context)
        val sb = StringBuilder("https://api.mapbox.com/search/searchbox/v1/category/${cat.id}?language=th&limit=15")
        if (fix != null) sb.append("&proximity=%.5f,%.5f".format(Locale.US, fix.second, fix.first))
        sb.append("&access_token=").append(MapboxConfig.TOKEN)
        features(get(sb.toString()))
            .map { p -> fix?.let { (la, lo) -> p.copy(distanceM = metres(la, lo, p.lat, p.lon)) } ?: p }
            .sortedBy { it.distanceM ?: Double.MAX_VALUE }
    }

    /** Reverse geocode · Search Box /reverse → POI ใกล้ที่สุด, placed at the given coordinate. */
    suspend fun reverse(context: Context, lat: Double, lon: Double): PoiRepository.Poi? = withContext(Dispatchers.IO) {
        // The coordinate is formatted with Locale.US so the decimal separator is always a dot.
        if (MapboxConfig.TOKEN.isBlank()) return@withContext null
        val url = "https://api.mapbox.com/search/searchbox/v1/reverse" +
            "?longitude=%.6f&latitude=%.6f&language=th&limit=1&access_token=%s".format(Locale.US, lon, lat, MapboxConfig.TOKEN)
        // The nearest feature's name and area are kept, but its coordinates are overwritten with
        // the requested point.
        features(get(url)).firstOrNull()?.copy(lat = lat, lon = lon)
    }

    suspend fun search(context: Context, q: String): List<PoiRepository.Poi> = withContext(Dispatchers.IO) {
        // Queries shorter than two characters after trimming never reach the cache or the network.
        val query = q.trim(); if (query.length < 2 || MapboxConfig.TOKEN.isBlank()) return@withContext emptyList()
        // Keyed by the trimmed query exactly as typed, so "Cafe" and "cafe" are separate entries.
        synchronized(cache) { cache[query] }?.let { return@withContext it }
        val fix = lastFix(context)
        val sb = StringBuilder("$ENDPOINT?q=")
        sb.append(URLEncoder.encode(query, "UTF-8"))
        sb.append("&language=th,en&country=th&limit=10&types=poi,place,locality,neighborhood,street,address")
        if (fix != null) sb.append("&proximity=%.5f,%.5f".format(Locale.US, fix.second, fix.first))
        sb.append("&access_token=").append(MapboxConfig.TOKEN)
        // A failed request returns empty before the cache write, so the next identical query
        // retries the network.
        val body = get(sb.toString()) ?: return@withContext emptyList()
        // Failed or unparsable responses are not cached.
        val arr = runCatching { JSONObject(body).optJSONArray("features") }.getOrNull()
            ?: return@withContext emptyList()
        (0 until arr.length()).mapNotNull { i ->
            val f = arr.optJSONObject(i) ?: return@mapNotNull null
            val props = f.optJSONObject("properties") ?: return@mapNotNull null
            val geom = f.optJSONObject("geometry") ?: return@mapNotNull null
            val coords = geom.optJSONArray("coordinates") ?: return@mapNotNull null
            val thName = props.optString("name").takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val area = props.optString("full_address").ifBlank {
                props.optString("place_formatted")
            }
            // Coordinates follow the same [lon, lat] order as in features.
            val lon = coords.optDouble(0); val lat = coords.optDouble(1)
            PoiRepository.Poi(
                name = area,
                nameTh = thName,
                lat = lat, lon = lon,
                category = PoiRepository.PoiCategory.PLACE,
                poiKind = props.optJSONArray("poi_category")?.optString(0)?.takeIf { it.isNotBlank() },
            )
        }
            .map { p -> fix?.let { (la, lo) -> p.copy(distanceM = metres(la, lo, p.lat, p.lon)) } ?: p }
            .sortedBy { p -> when {
                // Rank 0 for a case-insensitive exact match on nameTh, 1 for a prefix match, 2
                // otherwise; e.g. query "cafe" ranks "Cafe" 0, "Cafe One" 1, "The Cafe" 2.
                // sortedBy is stable, so within a rank the service's order survives.
                p.nameTh.equals(query, true) -> 0
                p.nameTh.startsWith(query, true) -> 1
                else -> 2
            } }
            .also { synchronized(cache) { cache[query] = it } }
    }

    /** Autocomplete as the user types · Search Box `/suggest`. POIs come back un-geocoded,
     *  with a session-scoped `mapboxId`; call [resolve] when the user picks one to fill in
     *  the real coordinates. `sessionToken` groups the calls of one search session. */
    suspend fun suggest(context: Context, query: String, sessionToken: String): List<PoiRepository.Poi> =
        withContext(Dispatchers.IO) {
            // Unlike search, a single non-blank character is enough here, which suits typing-time
            // autocomplete.
            val q = query.trim(); if (q.isEmpty() || MapboxConfig.TOKEN.isBlank()) return@withContext emptyList()
            // The "s:" prefix keeps suggestion lists apart from search results for the same text
            // in the one shared map. The key omits the session token, so a cached list may carry
            // mapboxIds returned under an earlier session.
            synchronized(cache) { cache["s:$q"] }?.let { return@withContext it }
            val fix = lastFix(context)
            val sb = StringBuilder("https://api.mapbox.com/search/searchbox/v1/suggest?q=")
            sb.append(URLEncoder.encode(q, "UTF-8"))
            sb.append("&language=th&country=th&limit=10&types=poi,address,street,place,locality,neighborhood")
            sb.append("&session_token=").append(sessionToken)
            if (fix != null) sb.append("&proximity=%.5f,%.5f".format(Locale.US, fix.second, fix.first))
            sb.append("&access_token=").append(MapboxConfig.TOKEN)
            val body = get(sb.toString()) ?: return@withContext emptyList()
            // Each suggestion carries a `mapbox_id` used later (with the same session token) to resolve coordinates.
            val arr = runCatching { JSONObject(body).optJSONArray("suggestions") }.getOrNull()
                ?: return@withContext emptyList()
            (0 until arr.length()).mapNotNull { i ->
                val f = arr.optJSONObject(i) ?: return@mapNotNull null
                // Suggestions without a mapbox_id cannot be resolved later, so they are dropped.
                val mid = f.optString("mapbox_id").takeIf { it.isNotBlank() } ?: return@mapNotNull null
                val thName = f.optString("name").takeIf { it.isNotBlank() } ?: return@mapNotNull null
                // lat and lon are set to 0.0; resolve replaces them. distanceM comes from the
                // service's distance field rather than from metres.
                PoiRepository.Poi(
                    name = f.optString("full_address").ifBlank { f.optString("place_formatted") },
                    nameTh = thName,
                    lat = 0.0, lon = 0.0,
                    category = PoiRepository.PoiCategory.PLACE,
                    poiKind = f.optJSONArray("poi_category")?.optString(0)?.takeIf { it.isNotBlank() },
                    distanceM = if (f.has("distance")) f.optDouble("distance") else null,
                    mapboxId = mid,
                )
            }.also { sug -> synchronized(cache) { cache["s:$q"] = sug } }
        }

    /** Resolve a [suggest]-result [Poi] (which carries a [PoiRepository.Poi.mapboxId])
     *  into one with real coordinates · Search Box `/retrieve/{mapbox_id}`. Pass the
     *  same session token used for the matching `/suggest` call. */
    suspend fun resolve(poi: PoiRepository.Poi, sessionToken: String): PoiRepository.Poi? =
        withContext(Dispatchers.IO) {
            // A Poi without mapboxId is treated as already resolved and returned unchanged.
            val mid = poi.mapboxId ?: return@withContext poi
            val url = "https://api.mapbox.com/search/searchbox/v1/retrieve/" +
                URLEncoder.encode(mid, "UTF-8") +
                "?session_token=$sessionToken&language=th&access_token=${MapboxConfig.TOKEN}"
            // Returns null when the retrieve call fails or returns no features. The suggested name
            // is kept unless blank, and mapboxId is cleared, so resolving the result again returns
            // it as is.
            features(get(url)).firstOrNull()?.let { r ->
                poi.copy(name = poi.name.ifBlank { r.name }, lat = r.lat, lon = r.lon, mapboxId = null)
            }
        }

    // ─────────────────────────────────────────────────────────────
    // trip-mode searches
    // ─────────────────────────────────────────────────────────────

    /**
     * "ปั๊มบน/ร้านกาแฟแรกตามทาง" · Mapbox Search Box `/category/{id}` with
     * `route_geometry` + `sar_type=isochrone` + `time_deviation` (detour minutes).
     * The route is downsampled to points more than 200 m apart, at most 250.
     * Single call instead of N point-by-point searches.
     *
     * Returns POIs sorted by distance from the first route point; empty list
     * when there is no token, fewer than 2 route points, or the request fails.
     */
    suspend fun alongRoute(
        @Suppress("UNUSED_PARAMETER") context: Context,
        cat: Category,
        ahead: List<Pair<Double, Double>>,
        detourMinutes: Int = 5,
    ): List<PoiRepository.Poi> = withContext(Dispatchers.IO) {
        if (MapboxConfig.TOKEN.isBlank()) return@withContext emptyList()
        if (ahead.size < 2) return@withContext emptyList()
        // Keeps the first point, then each point more than 200 m from the last kept one; e.g.
        // points every 50 m keep 0 m, 250 m, 500 m, because a gap of exactly 200 m is not enough.
        val sampled = buildList {
            var prev: Pair<Double, Double>? = null
            for (p in ahead) {
                if (prev == null || metres(prev.first, prev.second, p.first, p.second) > 200) {
                    add(p); prev = p
                }
                // Caps the sample at 250 points; once reached, the rest of the route is ignored.
                if (size >= 250) break
            }
            // Appends the route's end unless it was already kept or the cap is full; last() is
            // safe because the first point is always added.
            if (last() != ahead.last() && size < 250) add(ahead.last())
        }
        val geom = MapboxExtras.encodePolyline6(sampled)
        val sb = StringBuilder("https://api.mapbox.com/search/searchbox/v1/category/${cat.id}?language=th&limit=15")
        sb.append("&route_geometry=polyline6&sar_type=isochrone&time_deviation=$detourMinutes")
        sb.append("&route=").append(URLEncoder.encode(geom, "UTF-8"))
        sb.append("&access_token=").append(MapboxConfig.TOKEN)
        features(get(sb.toString()))
            .map { poi ->
                val (la, lo) = ahead.first()
                // Straight-line distance from the first route point, not distance along the route.
                poi.copy(distanceM = metres(la, lo, poi.lat, poi.lon))
            }
            .sortedBy { it.distanceM }
    }

    /**
     * "วนรอบจุดนี้มีอะไรบ้าง?" · POIs of one category within `km` of the centre.
     * Queries a 3×3 grid of sub-bboxes in parallel, merges and dedupes them by
     * mapboxId (or coordinates + name), keeps those within `km` and sorts them
     * by distance from the centre.
     */
    suspend fun around(
        cat: Category,
        centerLat: Double, centerLon: Double,
        km: Double = 50.0,
    ): List<PoiRepository.Poi> = withContext(Dispatchers.IO) {
        if (MapboxConfig.TOKEN.isBlank()) return@withContext emptyList()
        // 20-min in-memory cache · avoids repeating the 9 grid calls for the same spot.
        val cacheKey = String.format(Locale.US, "%s:%.2f:%.2f:%.0f", cat.id, centerLat, centerLon, km)
        // An expired entry is ignored but stays in the map until a later non-empty result
        // overwrites it.
        aroundCache[cacheKey]?.let { (t, list) ->
            if (System.currentTimeMillis() - t < 20 * 60 * 1000L) return@withContext list
        }
        // Converts the radius to degrees: one degree of latitude is about 110.57 km, and a degree
        // of longitude shrinks with cos(latitude). At the equator, 50 km gives dLat ≈ 0.452° and
        // dLon ≈ 0.449°.
        val dLat = km / 110.57
        val dLon = km / (111.32 * cos(Math.toRadians(centerLat)))
        val cells = (0 until 3).flatMap { i -> (0 until 3).map { j -> i to j } }
        val out = coroutineScope {
            cells.map { (i, j) ->
                async {
                    // Splits the square from centre−d to centre+d into thirds; row i=0 spans [c−d,
                    // c−d/3], i=1 [c−d/3, c+d/3], i=2 [c+d/3, c+d]. Columns use the same rule with
                    // dLon.
                    val minLat = centerLat - dLat + i * (dLat * 2 / 3)
                    val maxLat = minLat + dLat * 2 / 3
                    val minLon = centerLon - dLon + j * (dLon * 2 / 3)
                    val maxLon = minLon + dLon * 2 / 3
                    val sb = StringBuilder("https://api.mapbox.com/search/searchbox/v1/category/${cat.id}?language=th&limit=25")
                    sb.append(String.format(Locale.US, "&bbox=%.5f,%.5f,%.5f,%.5f", minLon, minLat, maxLon, maxLat))
                    // Each cell is biased toward its own centre, with up to 25 results, so the
                    // nine calls return at most 225 before deduplication.
                    sb.append(String.format(Locale.US, "&proximity=%.5f,%.5f", (minLon + maxLon) / 2, (minLat + maxLat) / 2))
                    sb.append("&access_token=").append(MapboxConfig.TOKEN)
                    // A failing cell contributes an empty list instead of cancelling the other
                    // eight requests in the coroutineScope.
                    runCatching { features(get(sb.toString())) }
                        .getOrElse { emptyList<PoiRepository.Poi>() }
                }
            }.awaitAll().flatten()
        }
        // Falls back to coordinates rounded to five decimals plus name when mapboxId is null,
        // which catches the same place returned by two overlapping cells.
        val deduped = out.distinctBy { it.mapboxId ?: "%.5f,%.5f,%s".format(Locale.US, it.lat, it.lon, it.name) }
        val withDist = deduped.map { it.copy(distanceM = metres(centerLat, centerLon, it.lat, it.lon)) }
        val filtered = withDist
            .filter { (it.distanceM ?: Double.MAX_VALUE) <= km * 1000 }
            .sortedBy { it.distanceM }
        // Empty results are not cached, so a spot with nothing found is queried again on every
        // call.
        if (filtered.isNotEmpty()) aroundCache[cacheKey] = System.currentTimeMillis() to filtered
        return@withContext filtered
    }

    // Results of [around] keyed by category and rounded centre/radius, with the time they were fetched.
    private val aroundCache = ConcurrentHashMap<String, Pair<Long, List<PoiRepository.Poi>>>()
}
