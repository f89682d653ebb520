/*
 * Fetches the radar frame list off the main thread and builds a tile URL template for one frame.
 * The JSON supplies a host and frame paths, which are joined with a fixed tile suffix.
 */
package app.renvatia.travel.util

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Latest weather-radar tile URL template from the RainViewer API.
 * {z} {x} {y} in the template are replaced per tile.
 */
object WeatherRadar {

    suspend fun latestTileUrl(): String? = withContext(Dispatchers.IO) {
        try {
            // Connect and read timeouts are 15 seconds each.
            val conn = (URL("https://api.rainviewer.com/public/weather-maps.json")
                .openConnection() as HttpURLConnection).apply {
                connectTimeout = 15000
                readTimeout = 15000
                setRequestProperty("User-Agent", "MapApp/1.0")
            }
            val json = conn.inputStream.bufferedReader(Charsets.UTF_8)
                .use { it.readText() }
            val root = JSONObject(json)
            val host = root.getString("host")
            val radar = root.getJSONObject("radar")
            val nowcast = radar.optJSONArray("nowcast")
            val past = radar.optJSONArray("past")
            // The first nowcast frame is preferred; otherwise the last past frame is used, and no
            // frames at all gives null.
            val path = when {
                nowcast != null && nowcast.length() > 0 ->
                    nowcast.getJSONObject(0).getString("path")
                past != null && past.length() > 0 ->
                    past.getJSONObject(past.length() - 1).getString("path")
                else -> return@withContext null
            }
            "$host${path}/256/{z}/{x}/{y}/6/1_1.png"
        } catch (e: Exception) {
            // Network errors and missing host or radar keys end here as a warning and a null
            // result.
            AppLog.w("Rain", "radar fetch failed: ${e.message}")
            null
        }
    }
}
