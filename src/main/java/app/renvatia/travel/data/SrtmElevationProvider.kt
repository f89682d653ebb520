/*
 * Looks up terrain height in metres for a coordinate from one-degree .hgt tiles stored under
 * filesDir/srtm. getElevation maps the coordinate to a tile name, loads the whole tile into a
 * ShortArray through a small access-ordered cache, then reads the nearest grid sample. Without a
 * usable tile it falls back to lastKnownGpsAltitude, which callers are expected to set. hasData
 * and listTiles only scan the same directory.
 */
package app.renvatia.travel.data

import android.content.Context

import app.renvatia.travel.util.AppLog

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor

/**
 * Reads offline SRTM (.hgt) tiles from the app's files directory.
 * Tiles are 1201 x 1201 big-endian 16-bit samples.
 */
class SrtmElevationProvider(private val context: Context) {
    /**
     * Access-ordered map (third argument true), so each get moves a tile to the end.
     * removeEldestEntry drops the least recently used entry once a seventh is put, which caps
     * memory at six decoded tiles of about 2.9 MB each.
     */
    private val cache = object : LinkedHashMap<String, ShortArray?>(8, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ShortArray?>): Boolean {
            return size > 6
        }
    }

    /**
     * Volatile so that a value written on another thread is seen by readers.
     */
    @Volatile
    var lastKnownGpsAltitude: Double = 0.0

    /**
     * Recomputed, with mkdirs, on every access, so the folder exists before any listing or
     * reading.
     */
    private val srtmDir: File
        get() = File(context.filesDir, "srtm").apply { mkdirs() }

    fun getElevation(lat: Double, lon: Double): Double {
        val tile = loadTile(lat, lon)
        if (tile != null) return readElevation(tile, lat, lon)
        // Fallback: use GPS altitude if no SRTM tile available
        val gpsAltitude = lastKnownGpsAltitude
        // Accepts only plausible heights. For example, an unset 0.0 is returned, while 12000.0
        // falls through to 0.0.
        if (gpsAltitude > -500.0 && gpsAltitude < 9000.0) return gpsAltitude
        return 0.0
    }

    fun hasData(): Boolean = srtmDir.listFiles()?.any { it.extension.equals("hgt", ignoreCase = true) } == true

    fun listTiles(): List<String> {
        return srtmDir.listFiles()?.filter { it.extension.equals("hgt", ignoreCase = true) }
            ?.map { it.name }
            ?.sorted()
            ?: emptyList()
    }

    private fun tileName(lat: Double, lon: Double): String {
        val latPrefix = if (lat >= 0) "N" else "S"
        val lonPrefix = if (lon >= 0) "E" else "W"
        // Tiles are named after their south-west corner
        val latDeg = abs(floor(lat)).toInt()
        val lonDeg = abs(floor(lon)).toInt()
        return String.format(Locale.ROOT, "%s%02d%s%03d", latPrefix, latDeg, lonPrefix, lonDeg)
    }

    private fun loadTile(lat: Double, lon: Double): ShortArray? {
        val name = tileName(lat, lon)
        cache[name]?.let { return it }

        val file = File(srtmDir, "$name.hgt")
        // Only 1201-sample tiles of exactly 2,884,802 bytes are accepted; files of any other size
        // count as missing.
        if (!file.exists() || file.length() != TILE_BYTES.toLong()) {
            cache[name] = null
            return null
        }

        return try {
            val shorts = RandomAccessFile(file, "r").use { raf ->
                val buffer = ByteArray(TILE_BYTES)
                raf.readFully(buffer)
                ShortArray(TILE_SIZE * TILE_SIZE).also { out ->
                    val bb = ByteBuffer.wrap(buffer).order(java.nio.ByteOrder.BIG_ENDIAN)
                    for (i in out.indices) {
                        out[i] = bb.short
                    }
                }
            }
            cache[name] = shorts
            AppLog.i("SRTM", "Loaded tile $name")
            shorts
        } catch (e: Exception) {
            AppLog.e("SRTM", "Failed to read $name: ${e.message}")
            cache[name] = null
            null
        }
    }

    private fun readElevation(tile: ShortArray, lat: Double, lon: Double): Double {
        val latInt = floor(lat)
        val lonInt = floor(lon)
        val latRem = lat - latInt
        val lonRem = lon - lonInt

        // Row 0 is the north edge, so rows count down from the top. For example, lat 47.25 gives
        // latRem 0.25 and row 900, lon 8.5 gives col 600, and idx is 900*1201+600 = 1081500. toInt
        // truncates, so the sample toward the north-west is picked and nothing is interpolated.
        val row = ((1.0 - latRem) * (TILE_SIZE - 1)).toInt().coerceIn(0, TILE_SIZE - 1)
        val col = (lonRem * (TILE_SIZE - 1)).toInt().coerceIn(0, TILE_SIZE - 1)
        val idx = row * TILE_SIZE + col

        val value = tile[idx]
        // Short.MIN_VALUE marks voids in SRTM data; voids and anything below -500 read as 0.0.
        if (value == Short.MIN_VALUE || value < -500) return 0.0
        return value.toDouble()
    }

    companion object {
        private const val TILE_SIZE = 1201
        private const val TILE_BYTES = TILE_SIZE * TILE_SIZE * 2
    }
}
