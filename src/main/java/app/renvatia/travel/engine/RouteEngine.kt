/*
 * Plans road routes between waypoints by asking Mapbox Directions first and falling back to the
 * on-device BRouter engine. bestRoute chooses the path: when Mapbox returns routes, fromNav wraps
 * the first as the result and the rest as alternatives; otherwise calculateRoute runs BRouter,
 * unless navOnly is set. calculateRoute runs on the IO dispatcher under a mutex, so each instance
 * runs one BRouter search at a time. It reads profiles and rd5 segment files from folders under
 * the app's files directory, and those folders are created the first time they are accessed.
 */
package app.renvatia.travel.engine

import android.content.Context

import app.renvatia.map.MapboxConfig
import app.renvatia.travel.util.AppLog
import app.renvatia.travel.util.TripComputerPrefs

import btools.router.OsmNodeNamed
import btools.router.RoutingContext
import btools.router.RoutingEngine

import java.io.File
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Road routing. Mapbox Directions for online trips, with the offline
 * BRouter engine as the fallback. BRouter runs on device; its segment
 * data and profiles live in the app's private storage.
 */
class RouteEngine(context: Context) {

    data class RoutePoint(val lat: Double, val lon: Double)

    data class RouteResult(
        val points: List<RoutePoint>,
        val distanceMeters: Double,
        val durationSeconds: Int,
        val message: String,
        val nav: NavRoute? = null,
        /**
         * Mapbox's other route options for the same trip. Empty for
         * offline results.
         */
        val alternatives: List<NavRoute> = emptyList(),
    ) {
        /** True for routes that came from Mapbox. */
        val online get() = nav != null
    }

    private val appContext = context.applicationContext
    /**
     * Guards only calculateRoute; the Mapbox request in bestRoute runs outside it and can overlap
     * a BRouter run.
     */
    private val mutex = Mutex()

    /**
     * The unified planner: Mapbox when online routing is allowed, a token
     * exists and the trip has 2 to 25 waypoints, otherwise BRouter on device.
     */
    suspend fun bestRoute(
        waypoints: List<RoutePoint>,
        profile: String,
        /** Start bearing passed on to Mapbox. */
        startBearing: Float? = null,
        /** Departure time passed on to Mapbox. */
        departAt: String? = null,
        /** Whether Mapbox may be asked at all. */
        allowOnline: Boolean = true,
        /** Return null instead of falling back to BRouter when Mapbox gives no route. */
        navOnly: Boolean = false,
    ): RouteResult? {
        val token = MapboxConfig.TOKEN
        // A trip with 1 point or with 26 or more points skips Mapbox and goes straight to BRouter,
        // which still rejects fewer than 2.
        if (allowOnline && token.isNotBlank() && waypoints.size in 2..25) {
            val navRoutes = withContext(Dispatchers.IO) {
                try {
                    // The device language is sent, or "th" when the default locale reports a blank
                    // language.
                    MapboxDirections.route(
                        token,
                        waypoints,
                        MapboxDirections.planFor(
                            profile, TripComputerPrefs.getAvoid(appContext)),
                        Locale.getDefault().language.ifBlank { "th" },
                        startBearing,
                        departAt,
                    )
                } catch (t: Throwable) {
                    // Any Throwable, not just network errors, becomes null so that the offline
                    // fallback below still runs.
                    AppLog.w("NAV", "mapbox failed, offline route instead: ${t.message}")
                    null
                }
            }
            // An empty list is treated the same as a failure.
            if (!navRoutes.isNullOrEmpty()) {
                // First is Mapbox's best route, the rest its alternatives.
                return fromNav(navRoutes.first(), navRoutes.drop(1))
            }
        }
        // This also returns null when Mapbox was never asked, because allowOnline was false or the
        // token was blank.
        if (navOnly) return null
        val result = calculateRoute(waypoints, profile)
        if (result != null) AppLog.i("NAV", "brouter route %.1f km".format(result.distanceMeters / 1000))
        return result
    }

    /**
     * Duration is truncated to whole seconds by toInt, and the route summary becomes the message.
     */
    fun fromNav(best: NavRoute, alternatives: List<NavRoute> = emptyList()) =
        RouteResult(best.points, best.distanceMeters, best.durationSeconds.toInt(),
            best.summary, best, alternatives)

    suspend fun calculateRoute(start: RoutePoint, end: RoutePoint, profile: String = "moped.brf"): RouteResult? {
        return calculateRoute(listOf(start, end), profile)
    }

    /**
     * Every failure path returns null instead of throwing, so callers only need to check for null.
     */
    suspend fun calculateRoute(waypoints: List<RoutePoint>, profile: String = "moped.brf"): RouteResult? = withContext(Dispatchers.IO) {
        mutex.withLock {
            if (waypoints.size < 2) {
                AppLog.w("RouteEngine", "Need at least 2 waypoints")
                return@withContext null
            }
            // Segment files are checked before the profile, so a missing profile is reported only
            // once segments exist.
            if (!hasSegments()) {
                AppLog.e("RouteEngine", "No BRouter segment files (*.rd5) found in ${getSegmentsDir().absolutePath}")
                return@withContext null
            }
            AppLog.i("RouteEngine", "route ${waypoints.size} waypoints profile=$profile")

            try {
                val profileFile = File(getProfilesDir(), profile)
                if (!profileFile.exists()) {
                    AppLog.e("RouteEngine", "Profile not found: ${profileFile.absolutePath}")
                    return@withContext null
                }

                val routingContext = RoutingContext().apply {
                    localFunction = profileFile.absolutePath
                    setAlternativeIdx(0)
                    outputFormat = "geojson"
                }

                val waypointList = waypoints.mapIndexed { index, pt ->
                    OsmNodeNamed().apply {
                        // The names run "from", then "via1", "via2" and so on, then "to". With
                        // exactly two points they are just "from" and "to".
                        name = when (index) {
                            0 -> "from"
                            waypoints.size - 1 -> "to"
                            else -> "via$index"
                        }
                        ilon = ((pt.lon + 180.0) * 1000000.0 + 0.5).toInt()
                        ilat = ((pt.lat + 90.0) * 1000000.0 + 0.5).toInt()
                    }
                }

                val engine = RoutingEngine(null, null, getSegmentsDir(), waypointList, routingContext)
                engine.quite = true

                val timeoutMs = 30000L
                // The search is given at most 30 seconds.
                engine.doRun(timeoutMs)

                val track = engine.foundTrack
                if (track == null || track.nodes.isEmpty()) {
                    AppLog.w("RouteEngine", "No track found")
                    return@withContext null
                }

                val nodes = track.nodes
                val points = nodes.map { node -> RoutePoint((node.iLat / 1000000.0) - 90.0, (node.iLon / 1000000.0) - 180.0) }
                AppLog.i("RouteEngine", "Found route: ${points.size} points, ${track.distance}m")

                // A null BRouter message becomes an empty string. nav stays null, so the result
                // reports online as false.
                RouteResult(points, track.distance.toDouble(), track.totalSeconds, track.message ?: "")
            } catch (t: Throwable) {
                // Logs only the exception class and message, then yields null from inside the
                // lock.
                AppLog.e("RouteEngine", "Routing failed: ${t.javaClass.simpleName}: ${t.message}")
                null
            }
        }
    }

    fun hasSegments(): Boolean {
        val dir = getSegmentsDir()
        // listFiles returns null when the folder can't be listed, and that case counts as having
        // no segments.
        return dir.listFiles()?.any { it.extension == "rd5" } == true
    }

    /**
     * Each of these getters calls mkdirs, so even a read-only query such as hasSegments creates
     * the folder tree.
     */
    private fun getBrouterBaseDir(): File = File(appContext.filesDir, "brouter").apply { mkdirs() }
    private fun getProfilesDir(): File = File(getBrouterBaseDir(), "profiles2").apply { mkdirs() }
    private fun getSegmentsDir(): File = File(getBrouterBaseDir(), "segments4").apply { mkdirs() }

    fun listProfiles(): List<String> {
        val dir = getProfilesDir()
        // Returns the file names in sorted order, or an empty list when listing fails.
        return dir.listFiles { file -> file.extension == "brf" }?.map { it.name }?.sorted() ?: emptyList()
    }
}
