/*
 * Builds the data for animating a recorded GPS track. Each fix gets a travel mode from its
 * declared activity, its speed or, for the user's own track, a fetched vehicle timeline. Routed
 * polylines then replace the stretches of fixes they match, and cumulative metres plus a duration
 * are packed into a ReplayPlan. rememberReplayPlan fetches the spans in an effect and rebuilds the
 * plan whenever the spans, points or routes change. Sprites are loaded separately, once per
 * context and art prefix.
 */
package app.renvatia.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.renvatia.core.design.R
import app.renvatia.map.ReplayPlan
import app.renvatia.net.GpsApi
import app.renvatia.net.VehicleApi
import app.renvatia.ui.kit.resolveThemeArt
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max

/** Modes with their own traveller sprite. */
val REPLAY_MODES = listOf("walk", "run", "bicycle", "motorcycle", "car", "boat")

/** Squared planar distance in a locally cosine-corrected (degree-scaled) space. */
private fun distanceSquared(a: GpsApi.Point, b: DoubleArray): Double {
    // The result is in squared degrees, not metres, so it only serves for comparing which point is
    // nearer.
    val dx = (a.lng - b[0]) * cos(Math.toRadians(a.lat))
    val dy = a.lat - b[1]
    return dx * dx + dy * dy
}

/** Metres between two lng/lat points via a local, cosine-corrected plane. */
private fun metres(a: DoubleArray, b: DoubleArray): Double {
    // The cosine of the mean latitude shrinks longitude; 0.001° of latitude at the same longitude
    // gives 110.54 m.
    val dx = (b[0] - a[0]) * cos(Math.toRadians((a[1] + b[1]) / 2))
    val dy = b[1] - a[1]
    return hypot(dx * 111320.0, dy * 110540.0)
}

/** Assembles the mode-switched replay path for [points], or null when there is too little. */
@Composable
fun rememberReplayPlan(
    points: List<GpsApi.Point>,
    routed: List<List<DoubleArray>>,
    mine: Boolean,
): ReplayPlan? {
    val context = LocalContext.current
    // neverEqualPolicy: every timeline result recomputes the plan below, even an equal one.
    val spans = remember { mutableStateOf<List<VehicleApi.Span>?>(null, neverEqualPolicy()) }
    // The effect restarts only when the first or last timestamp or mine changes, not on every new
    // points list.
    LaunchedEffect(points.firstOrNull()?.at, points.lastOrNull()?.at, mine) {
        // Stale spans are cleared while fetching; a failed fetch leaves null, so modes fall back
        // to activity and speed.
        spans.value = null
        if (!mine || points.size <= 1) return@LaunchedEffect
        spans.value = runCatching {
            VehicleApi.timeline(context, points.first().at, points.last().at)
        }.getOrNull()
    }

    return remember(points, routed, spans.value) {
        if (points.size < 2) return@remember null
        val modes = points.map { replayMode(it, if (mine) spans.value else null) }
        val coords = points.map { doubleArrayOf(it.lng, it.lat) }
        // fix0 is the fix nearest the route's start, and fix1 the fix nearest its end at or after
        // fix0. A route is dropped unless fix1 comes after fix0 and both ends lie within 250 m.
        val routeCandidates = routed.filter { it.size >= 2 }.mapNotNull { route ->
            val fix0 = coords.indices.minByOrNull { metres(coords[it], route.first()) }
                ?: return@mapNotNull null
            val fix1 = (fix0 until coords.size).minByOrNull { metres(coords[it], route.last()) }
                ?: return@mapNotNull null
            if (fix1 <= fix0 ||
                metres(coords[fix0], route.first()) >= 250 ||
                metres(coords[fix1], route.last()) >= 250
            ) return@mapNotNull null
            Triple(fix0, fix1, route)
        }.sortedBy { it.first }
        val waypoints = mutableListOf<DoubleArray>()
        val travel = mutableListOf<String>()
        var cursor = 0
        for ((fix0, fix1, route) in routeCandidates) {
            // A route that overlaps a stretch already covered is skipped: with routes over fixes
            // 2..5 and 4..8, the second is dropped because 4 < cursor 6.
            if (fix0 < cursor) continue
            for (j in cursor until fix0) { waypoints.add(coords[j]); travel.add(modes[j]) }
            // The routed stretch takes the most common mode among the fixes it replaces.
            val coverMode = modes.subList(fix0, fix1 + 1).groupingBy { it }.eachCount()
                .maxByOrNull { it.value }!!.key
            for (pt in route) { waypoints.add(pt); travel.add(coverMode) }
            cursor = fix1 + 1
        }
        for (j in cursor until coords.size) { waypoints.add(coords[j]); travel.add(modes[j]) }
        val cum = DoubleArray(waypoints.size)
        for (i in 1 until waypoints.size) cum[i] = cum[i - 1] + metres(waypoints[i - 1], waypoints[i])
        val total = cum.last()
        // The negated test also turns away NaN; a path of 1 m or less yields no plan.
        if (!(total > 1.0)) return@remember null
        // Duration is 3000 per kilometre, clamped: 5 km gives 15000, raised to 30000; 60 km gives
        // 180000, cut to 150000.
        ReplayPlan(waypoints, travel, cum, (total / 1000.0 * 3000).toLong().coerceIn(30000, 150000))
    }
}

/** Loads the traveller sprite per REPLAY_MODES key, themed by the active art prefix and scaled
 * to 192 px wide. Modes whose art cannot be resolved or decoded are left out. */
@Composable
fun rememberReplaySprites(): Map<String, Bitmap> {
    val context = LocalContext.current
    val theme = C.style
    // Themes that do not theme the map traveller keep the in-game sprites.
    val prefix = if (theme.themedMapTraveller) theme.artPrefix else "game"
    return remember(context, prefix) {
        val byMode = mapOf(
            "walk" to R.drawable.game_sprite_walk,
            "run" to R.drawable.game_sprite_run,
            "bicycle" to R.drawable.game_sprite_bicycle,
            "motorcycle" to R.drawable.game_sprite_motorcycle,
            "car" to R.drawable.game_sprite_car,
            "boat" to R.drawable.game_sprite_boat,
        )
        byMode.mapNotNull { (mode, defaultRes) ->
            val resId =
                resolveThemeArt(context.resources, context.packageName, defaultRes, prefix)
                    ?: return@mapNotNull null
            // inScaled = false decodes at the resource's own pixel size, with no density scaling.
            val raw = BitmapFactory.decodeResource(
                context.resources, resId,
                BitmapFactory.Options().apply { inScaled = false },
            ) ?: return@mapNotNull null
            val target = 192
            val scaled = Bitmap.createScaledBitmap(
                raw, target, raw.height * target / max(1, raw.width), true,
            )
            mode to scaled
        }.toMap()
    }
}

/** Vehicle of the latest span starting at or before [at]; "truck" and "other" render as "car". */
private fun spanKind(spans: List<VehicleApi.Span>, at: String): String? {
    // Timestamps are compared as strings, and the last matching span in list order wins.
    val k = spans.lastOrNull { it.at <= at }?.kind ?: return null
    return if (k == "truck" || k == "other") "car" else k
}

/** Declared activity if it names run, bicycle or walk; slow fixes walk; otherwise the recorder
 * span's vehicle when [spans] are given, else "motorcycle". */
fun replayMode(p: GpsApi.Point, spans: List<VehicleApi.Span>?): String {
    val declared = p.activityType.lowercase()
    // Declared activity wins over speed, so a slow "run" stays "run". Speed is multiplied by 3.6,
    // so 1.5 becomes 5.4 and walks.
    val guess = when {
        "run" in declared -> "run"
        "bicycle" in declared || "cycling" in declared -> "bicycle"
        "walk" in declared || "foot" in declared -> "walk"
        p.speed * 3.6 < 6 -> "walk"
        spans != null -> spanKind(spans, p.at) ?: "motorcycle"
        else -> "motorcycle"
    }
    return guess
}
