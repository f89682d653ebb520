/*
 * Loads the muscle-map geometry from the bundled JSON asset and keeps it in memory. It returns
 * exactly four views, keyed "male-front", "male-back", "female-front" and "female-back". Only the
 * first successful call parses the asset, inside a lock, and later calls return the stored map.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.ui.graphics.vector.PathParser
import org.json.JSONObject

/**
 * Muscle-map loader — parses assets/musclemap.json's `bodies` block into one
 * BodyView per body+side, flattening `parts` (each part = slug + list of
 * SVG path-data strings) into (slug, List<Path>) pairs.
 */
object MuscleMapData {
    /**
     * Stays null until a load finishes. If parsing throws, it is left null, so the next call tries
     * again.
     */
    @Volatile
    private var cache: Map<String, BodyView>? = null

    fun load(ctx: Context): Map<String, BodyView> {
        // This check skips the lock once the map exists. The inner check stops a thread that
        // waited on the lock from parsing a second time.
        cache?.let { return it }
        synchronized(this) {
            cache?.let { return it }
            val root = JSONObject(
                ctx.assets.open("musclemap.json").bufferedReader().use { it.readText() }
            ).getJSONObject("bodies")

            fun parseView(body: String, side: String): BodyView {
                // getJSONObject throws when a body or side key is absent, and the exception leaves
                // load uncaught.
                val v = root.getJSONObject(body).getJSONObject(side)
                val parts = v.getJSONArray("parts")
                // optDouble yields NaN for a missing key, so an absent bound becomes Float.NaN.
                return BodyView(
                    x = v.optDouble("x").toFloat(),
                    y = v.optDouble("y").toFloat(),
                    w = v.optDouble("w").toFloat(),
                    h = v.optDouble("h").toFloat(),
                    parts = (0 until parts.length()).map { i ->
                        val p = parts.getJSONObject(i)
                        val ds = p.getJSONArray("d")
                        // Path data that fails to parse is skipped.
                        val paths = (0 until ds.length()).mapNotNull { j ->
                            runCatching {
                                PathParser().run {
                                    parsePathString(ds.getString(j))
                                    toPath()
                                }
                            }.getOrNull()
                        }
                        p.optString("slug") to paths
                    },
                )
            }

            // The nested loops fix both the key set and its order.
            val result = buildMap {
                for (body in listOf("male", "female")) {
                    for (side in listOf("front", "back")) {
                        put("$body-$side", parseView(body, side))
                    }
                }
            }
            cache = result
            return result
        }
    }
}
