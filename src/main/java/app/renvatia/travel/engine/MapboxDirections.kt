/*
 * Asks the Mapbox Directions web API for a route and its alternatives and parses the JSON reply
 * into NavRoute values. planFor turns a routing profile file name and the avoid set into the
 * directions profile and exclusions.
 */
package app.renvatia.travel.engine

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale

import org.json.JSONObject

object MapboxDirections {

    /** Directions profile (e.g. "driving") and the road kinds to exclude. */
    data class Plan(val profile: String, val exclude: Set<String>)

    /** Road kinds the directions service can exclude. */
    private val EXCLUDABLE = setOf("toll", "motorway", "ferry")

    /**
     * The lowercased profile name is matched by substring, cycling checks first. For example,
     * "MTB-bike.brf" gives cycling, "Hiking.brf" gives walking, and anything else gives driving.
     * Exclusions apply only to driving and keep just toll, motorway and ferry, so avoid {toll,
     * unpaved} becomes {toll}.
     */
    fun planFor(profile: String, avoid: Set<String>): Plan {
        val p = profile.lowercase(Locale.ROOT)
        val mode = when {
            "bike" in p || "trekking" in p || "cycl" in p -> "cycling"
            "hiking" in p || "foot" in p || "walk" in p -> "walking"
            else -> "driving"
        }
        return Plan(mode, if (mode == "driving") avoid.intersect(EXCLUDABLE) else emptySet())
    }

    /** Routes for [waypoints], best first; throws on a network or service failure. */
    fun route(
        token: String,
        waypoints: List<RouteEngine.RoutePoint>,
        plan: Plan,
        language: String,
        startBearing: Float?,
        departAt: String?,
    ): List<NavRoute> {
        // Waypoints are written as lon,lat pairs with six decimals, joined by ";". Locale.US keeps
        // the decimal separator a dot whatever the device locale is.
        val coords = waypoints.joinToString(";") { String.format(Locale.US, "%.6f,%.6f", it.lon, it.lat) }
        val sb = StringBuilder("https://api.mapbox.com/directions/v5/mapbox/${plan.profile}/$coords")
        sb.append("?alternatives=true&geometries=geojson&overview=full&annotations=congestion")
        sb.append("&language=").append(URLEncoder.encode(language, "UTF-8"))
        // Sorting makes the same exclusion set always produce the same query text.
        if (plan.exclude.isNotEmpty()) sb.append("&exclude=").append(plan.exclude.sorted().joinToString(","))
        if (startBearing != null) {
            // Only the first waypoint gets a bearing, with a tolerance of 45. The extra semicolons
            // leave empty entries for the other waypoints: three waypoints with bearing 90 give
            // "90,45;;".
            sb.append("&bearings=").append(String.format(Locale.US, "%.0f,45", startBearing))
            repeat(waypoints.size - 1) { sb.append(";") }
        }
        if (departAt != null) sb.append("&depart_at=").append(URLEncoder.encode(departAt, "UTF-8"))
        sb.append("&access_token=").append(token)
        // The timeouts are in milliseconds: 8 s to connect and 15 s per read.
        val c = (URL(sb.toString()).openConnection() as HttpURLConnection).apply {
            connectTimeout = 8_000; readTimeout = 15_000
        }
        val body = try {
            // A non-2xx status throws before the body is read. The connection is closed in finally
            // in every case.
            if (c.responseCode !in 200..299) error("directions ${c.responseCode}")
            c.inputStream.bufferedReader(Charsets.UTF_8).readText()
        } finally { c.disconnect() }
        val root = JSONObject(body)
        // An HTTP success is not enough: the JSON "code" must also be "Ok", or the call throws
        // with that code.
        if (root.optString("code") != "Ok") error("directions ${root.optString("code")}")
        // A reply without a routes array gives an empty list.
        val routes = root.optJSONArray("routes") ?: return emptyList()
        return (0 until routes.length()).map { i ->
            val r = routes.getJSONObject(i)
            val line = r.getJSONObject("geometry").getJSONArray("coordinates")
            val points = (0 until line.length()).map { j ->
                line.getJSONArray(j).let { RouteEngine.RoutePoint(it.getDouble(1), it.getDouble(0)) }
            }
            val legs = r.optJSONArray("legs")
            val summary = ArrayList<String>()
            val congestion = ArrayList<String?>()
            // Non-blank leg summaries are joined with ", ". Congestion values from all legs are
            // appended in leg order, with blank values stored as null.
            for (l in 0 until (legs?.length() ?: 0)) {
                val leg = legs!!.getJSONObject(l)
                leg.optString("summary").takeIf { it.isNotBlank() }?.let { summary.add(it) }
                val cg = leg.optJSONObject("annotation")?.optJSONArray("congestion")
                for (k in 0 until (cg?.length() ?: 0)) congestion.add(cg!!.optString(k).ifBlank { null })
            }
            NavRoute(points, r.optDouble("distance", 0.0), r.optDouble("duration", 0.0),
                summary.joinToString(", "), congestion)
        }
    }
}
