/*
 * Downloads an offline map corridor around a selected route into MapLibre's offline store and
 * publishes its progress as Compose state. A call to download measures the route, picks a zoom
 * cap, thins the line, writes an inline raster style file and asks OfflineManager to create a
 * geometry region. The region's observer updates the shared state until the download completes,
 * then prune deletes older regions. The state's key ties every callback to the current route:
 * callbacks for a route that is no longer current do nothing, or delete their region.
 */
package app.renvatia.travel.engine

import android.content.Context
import android.location.Location

import androidx.compose.runtime.mutableStateOf

import app.renvatia.travel.util.AppLog

import java.io.File

import org.json.JSONArray
import org.json.JSONObject
import org.maplibre.android.offline.OfflineGeometryRegionDefinition
import org.maplibre.android.offline.OfflineManager
import org.maplibre.android.offline.OfflineRegion
import org.maplibre.android.offline.OfflineRegionError
import org.maplibre.android.offline.OfflineRegionStatus
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point

/**
 * Offline map along the route.
 *
 * When a route is selected, fetch the corridor once and park it in MapLibre's managed
 * offline store, so a stretch without connectivity still has a map.
 *
 * - Keeps only the newest [KEEP] route corridors on disk; older ones are evicted.
 */
object RouteCorridor {
    /**
     * Number of offline regions, ordered newest first by their "at" metadata, that prune leaves on
     * disk.
     */
    private const val KEEP = 3

    /** Progress/availability of the corridor for the currently selected route. */
    data class State(val key: String, val percent: Int, val done: Boolean)

    /**
     * Compose state for the current route's corridor; it is null when nothing is tracked or the
     * last request failed.
     */
    val state = mutableStateOf<State?>(null)
    /** True only once [key]'s corridor is fully downloaded and usable offline. */
    fun ready(key: String?): Boolean = key != null && state.value?.key == key && state.value?.done == true

    /**
     * Region of the most recent successful create; a later download sets it inactive.
     */
    private var active: OfflineRegion? = null

    /**
     * Download the corridor around [points] with a zoom cap implied by route length.
     * Does nothing when the same [key] is already tracked. [templates] are the raster
     * tile URL templates used as sources of the inline style.
     */
    fun download(ctx: Context, key: String, points: List<RouteEngine.RoutePoint>, templates: List<String>) {
        // A line needs at least two points, and the style needs at least one tile source.
        if (points.size < 2 || templates.isEmpty()) return
        // A second request for the same key is ignored while it is in progress or done; a failure
        // clears the state, so the same key can then retry.
        if (state.value?.key == key) return
        // The previous download stops but stays on disk until prune removes it.
        active?.let { runCatching { it.setDownloadState(OfflineRegion.STATE_INACTIVE) } }
        active = null
        state.value = State(key, 0, false)

        var km = 0.0
        // Route length in kilometres, summed over consecutive segments.
        for (i in 1 until points.size) km += dist(points[i - 1], points[i]) / 1000.0
        // A longer route gets a lower cap to limit the tile count: 80 km gives 16, 250 km gives
        // 15, 500 km gives 14.
        val maxZoom = when {
            km <= 100 -> 16.0
            km <= 300 -> 15.0
            else -> 14.0
        }

        // Thin the line to points more than 100 m apart for the download request,
        // always keeping the final point.
        val thin = ArrayList<RouteEngine.RoutePoint>()
        // A point is kept only if it lies more than 100 m from the last kept point, so with points
        // every 40 m roughly every third point is kept.
        for (p in points) if (thin.isEmpty() || dist(thin.last(), p) > 100.0) thin.add(p)
        // The end point is added if the thinning dropped it.
        if (thin.last() != points.last()) thin.add(points.last())
        val line = LineString.fromLngLats(thin.map { Point.fromLngLat(it.lon, it.lat) })

        // Inline raster style built from the passed tile templates, one source and layer each.
        val style = JSONObject().put("version", 8)
        val sources = JSONObject()
        // Each template becomes its own 512 px raster source, named r0, r1 and so on.
        templates.forEachIndexed { i, t ->
            sources.put(
                "r$i",
                JSONObject().put("type", "raster").put("tiles", JSONArray().put(t)).put("tileSize", 512),
            )
        }
        style.put("sources", sources)
        val layers = JSONArray()
        // Layers follow the template order, so later templates are drawn above earlier ones.
        for (i in templates.indices) layers.put(JSONObject().put("id", "r$i").put("type", "raster").put("source", "r$i"))
        style.put("layers", layers)
        // Each call overwrites this one style file, and the region refers to it by file URL.
        val styleFile = File(ctx.filesDir, "corridor-style.json").apply { writeText(style.toString()) }

        // The region covers the thinned line from zoom 8 up to the cap, at the screen's pixel
        // density.
        val def = OfflineGeometryRegionDefinition(
            "file://" + styleFile.absolutePath, line, 8.0, maxZoom, ctx.resources.displayMetrics.density,
        )
        // The key and creation time are stored with the region; prune sorts regions by this time.
        val meta = JSONObject().put("key", key).put("at", System.currentTimeMillis()).toString()
            .toByteArray(Charsets.UTF_8)

        runCatching {
            OfflineManager.getInstance(ctx).createOfflineRegion(def, meta, object : OfflineManager.CreateOfflineRegionCallback {
                override fun onCreate(offlineRegion: OfflineRegion) {
                    // The route changed while the region was being created, so the new region is
                    // deleted at once.
                    if (state.value?.key != key) { offlineRegion.delete(noopDelete); return }
                    active = offlineRegion
                    offlineRegion.setObserver(object : OfflineRegion.OfflineRegionObserver {
                        override fun onStatusChanged(status: OfflineRegionStatus) {
                            // Status updates from a corridor that is no longer current are
                            // ignored.
                            if (state.value?.key != key) return
                            val req = status.requiredResourceCount
                            val done = status.completedResourceCount
                            // Whole percent of the resources fetched, for example 500 of 2000
                            // gives 25.
                            val pct = if (req > 0) (done * 100 / req).toInt() else 0
                            if (status.isComplete) {
                                // Setting the region inactive after completion stops further
                                // download activity.
                                offlineRegion.setDownloadState(OfflineRegion.STATE_INACTIVE)
                                state.value = State(key, 100, true)
                                AppLog.i(
                                    "NAV",
                                    "route map saved offline: $done tiles, %.1f MB, zoom ≤ %.0f, %.0f km"
                                        .format(status.completedResourceSize / 1_000_000.0, maxZoom, km),
                                )
                                // Older corridors are evicted only after a download completes.
                                prune(ctx)
                            } else if (pct != state.value?.percent) {
                                state.value = State(key, pct, false)
                            }
                        }
                        override fun onError(error: OfflineRegionError) {
                            AppLog.w("NAV", "route map download: ${error.reason} ${error.message}")
                        }
                        override fun mapboxTileCountLimitExceeded(limit: Long) {
                            AppLog.w("NAV", "route map: tile limit $limit")
                        }
                    })
                    offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE)
                }

                override fun onError(error: String) {
                    AppLog.w("NAV", "route map region: $error")
                    // Clearing the state allows a later call with the same key to try again.
                    state.value = null
                }
            })
        }.onFailure { AppLog.w("NAV", "route map: ${it.message}"); state.value = null }
    }

    /** Keep only the newest [KEEP] route corridors on disk. */
    internal fun prune(ctx: Context) {
        runCatching {
            OfflineManager.getInstance(ctx).listOfflineRegions(object : OfflineManager.ListOfflineRegionsCallback {
                override fun onList(offlineRegions: Array<OfflineRegion>?) {
                    // Regions whose metadata cannot be parsed count as time 0 and sort last, so
                    // they are removed first.
                    val regions = (offlineRegions ?: emptyArray()).sortedByDescending { r ->
                        runCatching { JSONObject(String(r.metadata, Charsets.UTF_8)).optLong("at") }.getOrDefault(0L)
                    }
                    // Every region past the newest KEEP is deleted, including regions this object
                    // did not create.
                    for (r in regions.drop(KEEP)) r.delete(noopDelete)
                }
                override fun onError(error: String) {}
            })
        }
    }

    /**
     * Straight-line distance in metres from Location.distanceBetween.
     */
    private fun dist(a: RouteEngine.RoutePoint, b: RouteEngine.RoutePoint): Double {
        val out = FloatArray(1)
        Location.distanceBetween(a.lat, a.lon, b.lat, b.lon, out)
        return out[0].toDouble()
    }

    /**
     * Shared callback for deletes whose result is not needed.
     */
    private val noopDelete = object : OfflineRegion.OfflineRegionDeleteCallback {
        override fun onDelete() {}
        override fun onError(error: String) {}
    }
}
