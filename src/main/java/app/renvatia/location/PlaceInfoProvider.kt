/*
 * Fetches a place name, current weather and elevation for a coordinate from HTTP JSON services.
 * Each suspend function switches to the IO dispatcher, fetches through the shared blocking get
 * helper and parses with org.json. Any network, status or parsing failure yields null instead of
 * throwing.
 */
package app.renvatia.location

import app.renvatia.map.MapboxConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object PlaceInfoProvider {
  private val client = OkHttpClient.Builder()
    .connectTimeout(8, TimeUnit.SECONDS)
    .readTimeout(8, TimeUnit.SECONDS)
    .build()

  /**
   * Blocking call that returns the body only for successful responses and null for other statuses
   * or any exception; use closes the response either way.
   */
  private fun get(url: String): String? = try {
    client.newCall(Request.Builder().url(url).build()).execute().use { r ->
      if (r.isSuccessful) r.body?.string() else null
    }
  } catch (e: Exception) {
    null
  }

  suspend fun reverseGeocode(lat: Double, lng: Double): String? =
    withContext(Dispatchers.IO) {
      runCatching {
        val token = MapboxConfig.TOKEN
        // Mapbox takes longitude before latitude in the path, and the query asks for Thai names
        // and a single match.
        val url = "https://api.mapbox.com/geocoding/v5/mapbox.places/$lng,$lat.json" +
          "?access_token=$token&language=th&types=poi,address,neighborhood,locality&limit=1"
        val body = get(url) ?: return@runCatching null
        val features = JSONObject(body).optJSONArray("features")
        if (features == null || features.length() == 0) return@runCatching null
        val name = features.getJSONObject(0).optString("place_name")
        // Keeps the first two comma-separated parts, so "A, B, C" becomes "A, B"; a blank result
        // becomes null.
        name.split(",").take(2).joinToString(",").trim().ifBlank { null }
      }.getOrNull()
    }

  suspend fun fetchWeather(lat: Double, lng: Double): WeatherInfo? = withContext(Dispatchers.IO) {
    runCatching {
      val url = "https://api.open-meteo.com/v1/forecast?latitude=$lat&longitude=$lng" +
        "&current=temperature_2m,relative_humidity_2m&timezone=auto"
      val body = get(url) ?: return@runCatching null
      val cur = JSONObject(body).optJSONObject("current") ?: return@runCatching null
      WeatherInfo(
        temperatureC = if (cur.has("temperature_2m")) cur.getDouble("temperature_2m") else null,
        humidityPct = if (cur.has("relative_humidity_2m")) cur.getInt("relative_humidity_2m") else null
      )
    }.getOrNull()
  }

  suspend fun fetchElevation(lat: Double, lng: Double): Double? = withContext(Dispatchers.IO) {
    runCatching {
      val url = "https://api.open-meteo.com/v1/elevation?latitude=$lat&longitude=$lng"
      val body = get(url) ?: return@runCatching null
      val arr = JSONObject(body).optJSONArray("elevation") ?: return@runCatching null
      if (arr.length() == 0) null else arr.getDouble(0)
    }.getOrNull()
  }
}
