/*
 * Fetches a weather radar manifest over HTTP on the IO dispatcher and turns each past entry into a
 * Frame holding a tile URL template for MapLibre. A successful result is cached in memory and
 * reused for five minutes unless the caller forces a refetch; any failure is logged and yields
 * null.
 */
package app.renvatia.map

import app.renvatia.LogBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * RainViewer radar: fetches the manifest of past frames; the 256px tiles themselves are loaded by
 * MapLibre from each frame's URL template. The manifest is cached for REFRESH_MS.
 */
object RainRadar {
    data class Frame(val time: Long, val tiles: String) // tiles = "{z}/{x}/{y}" URL template
    /**
     * fetchedAt defaults to construction time and drives cache expiry; latest is the last frame,
     * or null when the list is empty.
     */
    data class Manifest(val frames: List<Frame>, val fetchedAt: Long = System.currentTimeMillis()) { val latest get() = frames.lastOrNull() }

    @Volatile private var cached: Manifest? = null
    const val REFRESH_MS = 5 * 60_000L
    private val client = OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()

    suspend fun manifest(force: Boolean = false): Manifest? {
        return withContext(Dispatchers.IO) {
            // Returns the cache when not forced and younger than REFRESH_MS, so a manifest fetched
            // 4 minutes ago is reused and one fetched 6 minutes ago is refetched.
            cached?.let { if (!force && System.currentTimeMillis() - it.fetchedAt < REFRESH_MS) return@withContext it }
            runCatching {
                val body = client.newCall(Request.Builder().url("https://api.rainviewer.com/public/weather-maps.json")
                    .header("User-Agent", "1ife-android").build()).execute().use { it.body?.string() ?: "" }
                val j = JSONObject(body)
                val host = j.getString("host")
                val past = j.getJSONObject("radar").optJSONArray("past")
                // When the radar object has no past array, this yields zero frames, and latest is
                // null.
                val frames = (0 until (past?.length() ?: 0)).map { i ->
                    val f = past!!.getJSONObject(i)
                    // The tile template joins host, path, a fixed tile size and {z}/{x}/{y}
                    // placeholders for the map to fill.
                    Frame(f.optLong("time"), "$host${f.getString("path")}/256/{z}/{x}/{y}/2/1_1.png")
                }
                // Only a fully parsed manifest replaces the cache, so a failed fetch leaves the
                // previous one stored.
                Manifest(frames).also { cached = it }
            }.onFailure { t -> LogBus.log("MAP", "radar: ${t.message}") }.getOrNull()
        }
    }
}
