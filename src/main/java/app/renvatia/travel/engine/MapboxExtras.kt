/*
 * Talks to two Mapbox web APIs over plain HTTP GET and parses their JSON replies. optimalOrder
 * asks for a better visiting order for a list of stops, and reach asks for travel-time contour
 * polygons. Both go through get, and both turn any exception into a fallback: null or an empty
 * list. encodePolyline6 is independent of the network code and turns coordinate pairs into a
 * compact delta-encoded string.
 */
package app.renvatia.travel.engine

import app.renvatia.travel.util.AppLog

import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

import org.json.JSONObject

/**
 * Mapbox extras: **Optimize** (Optimization/Trips) and **Reach** (Isochrone).
 */
object MapboxExtras {

    /**
     * Reads the body from the error stream on non-2xx codes, so the thrown message can carry the
     * status and up to 120 characters of the reply. The finally block disconnects on success and
     * on failure.
     */
    private fun get(url: String): String {
        val c = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 8_000
            readTimeout = 15_000
        }
        try {
            val stream = if (c.responseCode in 200..299) c.inputStream else c.errorStream
            val body = stream?.bufferedReader(Charsets.UTF_8)?.readText().orEmpty()
            if (c.responseCode !in 200..299) error("${c.responseCode} ${body.take(120)}")
            return body
        } finally {
            c.disconnect()
        }
    }

    /** "lon,lat;lon,lat;…" — Mapbox orders coordinates lon,lat. */
    private fun coords(points: List<RouteEngine.RoutePoint>): String =
        points.joinToString(";") { p -> String.format(Locale.US, "%.6f,%.6f", p.lon, p.lat) }

    /**
     * Optimised visiting order via Mapbox Optimization (Trips). The first point is kept as start and
     * the last as end (no round trip); returns the visiting order as indices of `points`.
     * Returns null on any failure so the caller keeps its order. Only requested for 4 to 12 points.
     */
    fun optimalOrder(token: String, points: List<RouteEngine.RoutePoint>, profile: String): List<Int>? = runCatching {
        // Lists outside 4 to 12 points return null before any request is made.
        if (points.size !in 4..12) return null
        // Any profile starting with "driving" is sent as plain "driving", so "driving-traffic"
        // becomes "driving".
        val url = "https://api.mapbox.com/optimized-trips/v1/mapbox/${if (profile.startsWith("driving")) "driving" else profile}/" +
            "${coords(points)}?source=first&destination=last&roundtrip=false&access_token=$token"
        val root = JSONObject(get(url))
        if (root.optString("code") != "Ok") return null
        // Waypoints come back in input order, each with its trip position. Sorting input indices
        // by that position gives the visit order: positions [0,3,1,2] yield [0,2,3,1].
        val wps = root.optJSONArray("waypoints") ?: return null
        (0 until wps.length()).map { wps.getJSONObject(it).optInt("waypoint_index") }
            .withIndex().sortedBy { it.value }.map { it.index }        // waypoint_index ↦ visit order
    }.onFailure { AppLog.w("NAV", "optimise failed: ${it.message}") }.getOrNull()

    /**
     * Isochrone via Mapbox Isochrone API — zones reachable within N minutes. Returns one
     * polygon (lat/lon ring) per contour, outermost first. Empty on failure.
     */
    fun reach(token: String, lat: Double, lon: Double, profile: String,
              minutes: List<Int> = listOf(15, 30, 60)): List<Pair<Int, List<RouteEngine.RoutePoint>>> = runCatching {
        // The centre is given lon-first, and the minutes are sent in ascending order.
        val url = "https://api.mapbox.com/isochrone/v1/mapbox/$profile/%.6f,%.6f?contours_minutes=%s&polygons=true&denoise=1&access_token=%s"
            .let { String.format(Locale.US, it, lon, lat, minutes.sorted().joinToString(","), token) }
        val feats = JSONObject(get(url)).optJSONArray("features") ?: return emptyList()
        (0 until feats.length()).mapNotNull { i ->
            val f = feats.optJSONObject(i) ?: return@mapNotNull null
            // Only the first ring, the outer boundary, is kept. Features without it are dropped.
            val ring = f.optJSONObject("geometry")?.optJSONArray("coordinates")?.optJSONArray(0) ?: return@mapNotNull null
            // A feature without properties gets contour 0.
            val min = f.optJSONObject("properties")?.optInt("contour") ?: 0
            // GeoJSON pairs are [lon, lat], so index 1 is passed first.
            min to (0 until ring.length()).map { ring.getJSONArray(it).let { c -> RouteEngine.RoutePoint(c.getDouble(1), c.getDouble(0)) } }
        }.sortedByDescending { it.first }        // largest contour first
    }.onFailure { AppLog.w("NAV", "reach failed: ${it.message}") }.getOrElse { emptyList() }

    /** Polyline encoding with precision 6. */
    fun encodePolyline6(points: List<Pair<Double, Double>>): String {
        // pa and pb hold the previous rounded values, so each point is encoded as a difference.
        val sb = StringBuilder(); var pa = 0L; var pb = 0L
        for ((a, b) in points) {
            val a6 = Math.round(a * 1e6); val b6 = Math.round(b * 1e6)
            // Zigzag step: shift left, and invert if negative. Then emit 5-bit chunks flagged
            // 0x20, offset by 63. For example, v=1 gives 'A' and v=-1 gives '@'.
            fun enc(v: Long) { var x = v shl 1; if (v < 0) x = x.inv(); while (x >= 0x20) { sb.append(((0x20L or (x and 0x1f)) + 63).toInt().toChar()); x = x shr 5 }; sb.append((x + 63).toInt().toChar()) }
            enc(a6 - pa); enc(b6 - pb); pa = a6; pb = b6
        }
        return sb.toString()
    }

}
