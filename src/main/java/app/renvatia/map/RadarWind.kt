/*
 * Fetches one hour of 850-hPa wind for up to five points inside a map circle from the Open-Meteo
 * forecast API. selectCircle picks a circle, locations turns it into the centre plus up to four
 * offset points, and fetch checks the cache, sends the URL from requestUrl through the suspending
 * read bridge, and lets parse map the JSON back to samples in input order. The cache is shared by
 * all callers and guarded by locking the map itself. Request and sample times are epoch seconds,
 * while cache ages are wall-clock milliseconds.
 */
package app.renvatia.map

import app.renvatia.LogBus
import java.io.IOException
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/** One-hour 850-hPa wind near a map circle. */
object RadarWind {
    data class Location(val lat: Double, val lng: Double)
    data class Circle(val centre: Location, val radiusKm: Double)
    data class Sample(
        val location: Location,
        val time: Long,
        val speedKmh: Double,
        val fromDegrees: Double,
    ) {
        val calm: Boolean get() = speedKmh < 1.0
        /**
         * Turns the direction the wind comes from into the direction it blows toward, so 270 gives
         * (270 + 180) % 360 = 90.
         */
        val toDegrees: Double get() = (fromDegrees + 180.0) % 360.0
    }

    data class Cached(val samples: List<Sample>, val savedAt: Long)
    const val REFRESH_MS = 15 * 60_000L
    /**
     * Insertion order makes keys.first() the oldest entry, and putting an existing key again does
     * not move it.
     */
    private val cache = LinkedHashMap<String, Cached>()
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .callTimeout(20, TimeUnit.SECONDS)
        .build()

    /**
     * Returns the first circle when the location is unknown, the circle whose centre is nearest by
     * great-circle distance otherwise, and null for an empty list.
     */
    fun selectCircle(circles: List<Circle>, location: Location?): Circle? =
        if (location == null) circles.firstOrNull()
        else circles.minByOrNull { distanceKm(it.centre, location) }

    fun locations(circle: Circle): List<Location> {
        val cLat = circle.centre.lat
        val cLng = circle.centre.lng
        val radius = circle.radiusKm
        // Any invalid centre or radius yields an empty list, which fetch then rejects with null.
        if (!cLat.isFinite() || !cLng.isFinite() || cLat !in -85.0..85.0 ||
            cLng !in -180.0..180.0 || !radius.isFinite() || radius <= 0
        ) return emptyList()
        // Extra points lie at 55% of the radius in the four cardinal bearings.
        val lat = Math.toRadians(circle.centre.lat)
        val lng = Math.toRadians(circle.centre.lng)
        // Angular distance in radians on a 6371 km sphere, so a 10 km radius gives 5.5 / 6371 ≈
        // 0.00086.
        val distance = 0.55 * circle.radiusKm / 6371.0
        val offsets = listOf(0.0, 90.0, 180.0, 270.0).map { bearing ->
            val radBearing = Math.toRadians(bearing)
            val pointLat = Math.asin(
                sin(lat) * cos(distance) + cos(lat) * sin(distance) * cos(radBearing)
            )
            val pointLng = lng + Math.atan2(
                sin(radBearing) * sin(distance) * cos(lat),
                cos(distance) - sin(lat) * sin(pointLat),
            )
            // Normalises longitude into [-180, 180), so 190 becomes (730 % 360) - 180 = -170.
            Location(Math.toDegrees(pointLat), ((Math.toDegrees(pointLng) + 540.0) % 360.0) - 180.0)
        }
        return (listOf(circle.centre) + offsets)
            .map {
                // Rounds to 0.01 degrees, so on small circles offsets can collapse onto the
                // centre. distinct drops these duplicates, and the filter drops rounded points
                // that fall outside the radius.
                Location(
                    kotlin.math.round(it.lat * 100.0) / 100.0,
                    kotlin.math.round(it.lng * 100.0) / 100.0,
                )
            }
            .distinct()
            .filter { it.lat in -85.0..85.0 && distanceKm(circle.centre, it) <= circle.radiusKm }
            .ifEmpty { listOf(circle.centre) }
    }

    suspend fun fetch(locations: List<Location>, time: Long): List<Sample>? =
        withContext(Dispatchers.IO) {
            // An empty list or more than five points returns null without any request.
            if (locations.isEmpty() || locations.size > 5) return@withContext null
            val key = cacheKey(locations, time)
            cached(locations, time)?.let { return@withContext it }
            try {
                val response = client.newCall(
                    Request.Builder()
                        .url(requestUrl(locations, time))
                        .header("User-Agent", "1ife-android")
                        .build()
                )
                    .read()
                // Throws if the coroutine was cancelled while the response arrived, so nothing is
                // parsed or cached.
                ensureActive()
                parse(response, locations, time)
                    .also {
                        // Empty results are not cached, so the next call tries the network again.
                        if (it.isNotEmpty()) {
                            synchronized(cache) {
                                cache[key] = Cached(it, System.currentTimeMillis())
                                while (cache.size > 16) cache.remove(cache.keys.first())
                            }
                        }
                    }
            } catch (cancellation: CancellationException) {
                // Cancellation is rethrown so the generic catch below cannot turn it into a null
                // result.
                throw cancellation
            } catch (exception: Exception) {
                // Only the exception class name is logged, and every other failure returns null.
                LogBus.log("MAP", "radar wind: ${exception.javaClass.simpleName}")
                null
            }
        }

    /**
     * Rounds to the nearest hour, with half past rounding up: 5399 gives 3600, and 5400 gives
     * 7200.
     */
    fun hourFor(time: Long): Long = ((time + 1_800) / 3_600) * 3_600

    private fun cacheKey(locations: List<Location>, time: Long): String {
        val hour = hourFor(time)
        // The key uses the list's text form, so the same points in a different order miss the
        // cache.
        return "$locations:$hour"
    }

    /**
     * Expired entries are skipped here but stay in the map until eviction pushes them out.
     */
    fun cached(locations: List<Location>, time: Long): List<Sample>? = synchronized(cache) {
        cache[cacheKey(locations, time)]
            ?.takeIf { System.currentTimeMillis() - it.savedAt < REFRESH_MS }
            ?.samples
    }

    internal fun requestUrl(locations: List<Location>, time: Long): HttpUrl {
        val hour = hourFor(time)
        // start_hour and end_hour are the same UTC minute, so exactly one hourly slot is
        // requested.
        val formatted = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm")
            .withZone(ZoneOffset.UTC)
            .format(Instant.ofEpochSecond(hour))
        return "https://api.open-meteo.com/v1/forecast".toHttpUrl().newBuilder()
            .addQueryParameter("latitude", locations.joinToString(",") { it.lat.toString() })
            .addQueryParameter("longitude", locations.joinToString(",") { it.lng.toString() })
            .addQueryParameter("hourly", "wind_speed_850hPa,wind_direction_850hPa")
            .addQueryParameter("start_hour", formatted)
            .addQueryParameter("end_hour", formatted)
            .addQueryParameter("timezone", "UTC")
            .addQueryParameter("timeformat", "unixtime")
            .addQueryParameter("wind_speed_unit", "kmh")
            .build()
    }

    /**
     * Bridges OkHttp's callback to a suspend call, and cancelling the coroutine cancels the HTTP
     * call.
     */
    internal suspend fun Call.read(): String = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }
        enqueue(object : Callback {
            override fun onFailure(call: Call, exception: IOException) {
                if (continuation.isActive) continuation.resumeWithException(exception)
            }

            override fun onResponse(call: Call, response: Response) {
                // Non-success codes and a missing body become a failed result that read throws to
                // fetch.
                val result = runCatching {
                    response.use {
                        if (!it.isSuccessful) error("wind HTTP ${it.code}")
                        it.body?.string() ?: error("empty wind response")
                    }
                }
                // Skips resuming once the continuation is no longer active, for example after
                // cancellation.
                if (continuation.isActive) continuation.resumeWith(result)
            }
        })
    }

    internal fun parse(body: String, locations: List<Location>, requested: Long): List<Sample> {
        // A single-point response is a bare object, so it is wrapped to allow uniform indexing.
        val items = if (body.trimStart().startsWith("[")) JSONArray(body)
        else JSONArray().put(JSONObject(body))
        // A count mismatch makes index alignment impossible, so no samples are returned.
        if (items.length() != locations.size) return emptyList()
        return locations.mapIndexedNotNull { index, location ->
            val hourly = items.optJSONObject(index)?.optJSONObject("hourly") ?: return@mapIndexedNotNull null
            val times = hourly.optJSONArray("time") ?: return@mapIndexedNotNull null
            // Picks the non-null time closest to the request and accepts it only within 90
            // minutes.
            val selected = (0 until times.length())
                .filter { !times.isNull(it) }
                .minByOrNull { abs(times.optLong(it) - requested) }
                ?.takeIf { abs(times.optLong(it) - requested) <= 90 * 60 }
                ?: return@mapIndexedNotNull null
            val speeds = hourly.optJSONArray("wind_speed_850hPa") ?: return@mapIndexedNotNull null
            val directions = hourly.optJSONArray("wind_direction_850hPa") ?: return@mapIndexedNotNull null
            if (speeds.isNull(selected) || directions.isNull(selected)) return@mapIndexedNotNull null
            val speed = speeds.optDouble(selected)
            val direction = directions.optDouble(selected)
            // Drops negative or non-finite speeds and out-of-range directions, and 360 is folded
            // to 0 below.
            if (!speed.isFinite() || speed < 0 || direction !in 0.0..360.0) return@mapIndexedNotNull null
            Sample(location, times.optLong(selected), speed, direction % 360.0)
        }
    }

    fun distanceKm(a: Location, b: Location): Double {
        val dLat = Math.toRadians(b.lat - a.lat)
        val dLng = Math.toRadians(b.lng - a.lng)
        val h = sin(dLat / 2).pow(2) +
            cos(Math.toRadians(a.lat)) * cos(Math.toRadians(b.lat)) * sin(dLng / 2).pow(2)
        // Haversine with 12742 km as Earth's diameter. The clamp keeps rounding error from pushing
        // h above 1 and making the result NaN.
        return 12742 * asin(sqrt(h.coerceIn(0.0, 1.0)))
    }
}
