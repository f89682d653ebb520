/*
 * Checks and fills app-private storage with offline map data: a map MBTiles, a contour MBTiles, a
 * grid of SRTM .hgt tiles and a fixed list of BRouter .rd5 segments. The has and getMissing checks
 * decide readiness from file presence and minimum sizes. The download functions return cold flows
 * that run on the IO dispatcher and emit DownloadProgress items as they go, ending with a
 * completion or error item. Both MBTiles files go through one resumable downloader that writes a
 * .part file and then moves it into place, while SRTM tiles and segments are fetched one at a
 * time, skipping what is already present.
 */
package app.renvatia.travel.util

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Manages downloading map data (MBTiles, contours, SRTM, BRouter segments).
 */
object DataDownloadManager {

    // Base URLs
    const val DATA_BASE = "https://maps.example/download/mapdata/"
    const val MBTILES_FILE_NAME = "thailand_laos.mbtiles"
    const val MBTILES_URL = DATA_BASE + MBTILES_FILE_NAME
    const val CONTOURS_FILE_NAME = "contours.mbtiles"
    const val CONTOURS_URL = DATA_BASE + CONTOURS_FILE_NAME

    // SRTM elevation tiles, one per 1° cell of the bounding box below
    const val SRTM_BASE = DATA_BASE + "srtm/"
    /**
     * Both ranges are inclusive, so the grid is 18 latitudes (5..22) by 12 longitudes (97..108),
     * which makes 216 tiles.
     */
    private const val SRTM_LAT_MIN = 5
    private const val SRTM_LAT_MAX = 22
    private const val SRTM_LON_MIN = 97
    private const val SRTM_LON_MAX = 108

    /**
     * Latitude is the outer loop, so names run N05E097, N05E098, …, N05E108, N06E097 and so on.
     * The fixed N/E prefixes hold only because every bound is positive.
     */
    private fun srtmTileNames(): List<String> =
        (SRTM_LAT_MIN..SRTM_LAT_MAX).flatMap { lat ->
            (SRTM_LON_MIN..SRTM_LON_MAX).map { lon ->
                "N%02dE%03d".format(lat, lon)
            }
        }

    // Required BRouter segments
    val REQUIRED_SEGMENTS = listOf(
        "E95_N10", "E95_N15", "E95_N20",
        "E100_N5", "E100_N10", "E100_N15", "E100_N20",
        "E105_N5", "E105_N10", "E105_N15", "E105_N20",
        "E110_N15", "E110_N20"
    )

    /**
     * Both timeouts are in milliseconds, as HttpURLConnection expects, and are shared by every
     * download here.
     */
    private const val CONNECT_TIMEOUT = 30_000
    private const val READ_TIMEOUT = 60_000
    private const val BUFFER_SIZE = 8192

    /**
     * Check if MBTiles file exists and is valid size (>100MB).
     */
    fun hasMbtiles(context: Context): Boolean {
        // A file of 100,000,000 bytes or less, such as a truncated copy, counts as absent.
        val file = File(context.filesDir, "maps/$MBTILES_FILE_NAME")
        return file.exists() && file.length() > 100_000_000
    }

    /**
     * Return the required BRouter segments that are not present.
     */
    fun getMissingSegments(context: Context): List<String> {
        // Only presence is tested, so an empty or partial .rd5 counts as present. The result keeps
        // the order of REQUIRED_SEGMENTS.
        val segDir = File(context.filesDir, "brouter/segments4")
        return REQUIRED_SEGMENTS.filter { seg ->
            val rd5 = File(segDir, "$seg.rd5")
            !rd5.exists()
        }
    }

    /**
     * Check if all required BRouter segments are present.
     */
    fun hasSegments(context: Context): Boolean {
        val segDir = File(context.filesDir, "brouter/segments4")
        // Gives the same answer as getMissingSegments(context).isEmpty(), so the two checks must
        // change together.
        return REQUIRED_SEGMENTS.all { seg -> File(segDir, "$seg.rd5").exists() }
    }

    /** Check if contour MBTiles file exists (smaller threshold than the map MBTiles) */
    fun hasContours(context: Context): Boolean {
        val file = File(context.filesDir, "maps/$CONTOURS_FILE_NAME")
        return file.exists() && file.length() > 10_000_000 // 10MB minimum
    }

    /** Check if SRTM elevation data exists (at least some tiles) */
    fun hasSrtm(context: Context): Boolean {
        // listFiles() returns null when the directory is missing, and == true turns that into
        // false. A single .hgt file over 1,000,000 bytes is enough for true.
        val srtmDir = File(context.filesDir, "srtm")
        // Check if at least one .hgt file exists (partial download OK)
        return srtmDir.listFiles()?.any { it.extension.equals("hgt", true) && it.length() > 1_000_000 } == true
    }

    /** Download all SRTM tiles */
    fun downloadSrtm(context: Context): Flow<DownloadProgress> = flow {
        val srtmDir = File(context.filesDir, "srtm")
        srtmDir.mkdirs()

        val tileNames = srtmTileNames()
        val totalTiles = tileNames.size.toLong()
        var downloadedTiles = 0L

        for (tileName in tileNames) {
            val destFile = File(srtmDir, "$tileName.hgt")
            // Uses the same 1,000,000-byte threshold as hasSrtm. Skipped tiles still advance the
            // counter, so progress always reaches the total.
            if (destFile.exists() && destFile.length() > 1_000_000) {
                downloadedTiles++
                emit(DownloadProgress("SRTM", downloadedTiles, totalTiles))
                continue
            }

            // Each tile fails on its own: an exception is logged and the loop moves on to the next
            // tile.
            try {
                val url = URL("$SRTM_BASE$tileName.hgt")
                val connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = CONNECT_TIMEOUT
                connection.readTimeout = READ_TIMEOUT
                connection.setRequestProperty("User-Agent", "MapApp/1.0")
                connection.connect()

                // On any status other than 200, nothing is written and the connection is dropped,
                // but the tile is still counted.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    connection.inputStream.use { input ->
                        destFile.outputStream().use { output -> input.copyTo(output) }
                    }
                } else {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                // Deletes a partly written tile so that a later run does not skip it when the
                // fragment exceeds 1,000,000 bytes.
                destFile.delete()
                AppLog.w("Download", "SRTM $tileName failed: ${e.message}")
            }
            // Progress here counts tiles, not bytes: downloadedBytes carries the tile count, for
            // example 3 of 216.
            downloadedTiles++
            emit(DownloadProgress(tileName, downloadedTiles, totalTiles))
        }
        // Sent even when tiles failed or returned non-200, so completion does not mean every tile
        // is on disk.
        emit(DownloadProgress("SRTM", totalTiles, totalTiles, true))
    }.flowOn(Dispatchers.IO)

    /**
     * Check if all required map data is present and ready.
     */
    fun isDataReady(context: Context): Boolean {
        // Contours and SRTM are not part of readiness. Only the map MBTiles and all segments are
        // required.
        return hasMbtiles(context) && getMissingSegments(context).isEmpty()
    }

    /**
     * Download MBTiles file with progress reporting.
     */
    fun downloadMbtiles(context: Context, url: String = MBTILES_URL): Flow<DownloadProgress> {
        // The directory must exist before downloadFile runs, because the .part file is created
        // next to the destination.
        val mapsDir = File(context.filesDir, "maps")
        mapsDir.mkdirs()
        val destFile = File(mapsDir, MBTILES_FILE_NAME)
        // The flow is cold, so nothing is fetched until it is collected.
        return downloadFile(url, destFile, MBTILES_FILE_NAME)
    }

    /**
     * Download contour MBTiles file with progress reporting.
     */
    fun downloadContours(context: Context, url: String = CONTOURS_URL): Flow<DownloadProgress> {
        val mapsDir = File(context.filesDir, "maps")
        mapsDir.mkdirs()
        val destFile = File(mapsDir, CONTOURS_FILE_NAME)
        return downloadFile(url, destFile, CONTOURS_FILE_NAME)
    }

    /**
     * Download all missing BRouter segments with progress reporting.
     */
    fun downloadSegments(context: Context): Flow<DownloadProgress> = flow {
        val segDir = File(context.filesDir, "brouter/segments4")
        segDir.mkdirs()

        val missing = getMissingSegments(context)
        // Emits a 0-of-0 completion right away. Collectors that compute a percentage must handle a
        // zero total.
        if (missing.isEmpty()) {
            emit(DownloadProgress("segments", 0, 0, true))
            return@flow
        }

        // totalDownloaded accumulates across all segments, so progress is for the whole batch, not
        // per file.
        var totalDownloaded = 0L
        // Estimate total size: ~30MB per segment
        var totalSize = missing.size.toLong() * 30_000_000L

        for (segName in missing) {
            val destFile = File(segDir, "$segName.rd5")
            try {
                // Built from a literal host path rather than DATA_BASE, so changing DATA_BASE does
                // not move this URL.
                val url = URL("https://maps.example/download/mapdata/brouter/segments4/$segName.rd5")
                val connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = CONNECT_TIMEOUT
                connection.readTimeout = READ_TIMEOUT
                connection.setRequestProperty("User-Agent", "MapApp/1.0")
                connection.connect()

                // contentLength is -1 when the server sends no length, so only positive values
                // replace this segment's estimate.
                val fileSize = connection.contentLength.toLong()
                // Swaps this segment's 30 MB guess for its real size. With 3 missing, the total
                // starts at 90,000,000; if the first reports 25,000,000, it becomes 85,000,000.
                if (fileSize > 0) totalSize += fileSize - 30_000_000L

                var segmentBytes = 0L
                connection.inputStream.use { input ->
                    destFile.outputStream().use { output ->
                        val buffer = ByteArray(BUFFER_SIZE)
                        var bytesRead: Int
                        while (input.read(buffer).also { bytesRead = it } != -1) {
                            output.write(buffer, 0, bytesRead)
                            segmentBytes += bytesRead
                            totalDownloaded += bytesRead
                            // Emits after every buffer read of up to 8 KB, far more often than
                            // downloadFile's 256 KB step.
                            emit(DownloadProgress(
                                fileName = segName,
                                downloadedBytes = totalDownloaded,
                                totalBytes = totalSize
                            ))
                        }
                    }
                }

                AppLog.i("Download", "Segment downloaded: $segName.rd5")
            } catch (e: Exception) {
                // Removes the partial file so that getMissingSegments, which only checks presence,
                // reports it as missing next time. The loop then continues with the next segment.
                destFile.delete()
                emit(DownloadProgress(
                    fileName = segName,
                    downloadedBytes = totalDownloaded,
                    totalBytes = totalSize,
                    error = e.message ?: "Unknown error"
                ))
                AppLog.e("Download", "Segment $segName download failed: ${e.message}")
            }
        }

        // Sent even after failures. Callers must watch for error items or call getMissingSegments
        // again.
        emit(DownloadProgress("segments", totalDownloaded, totalSize, true))
    }.flowOn(Dispatchers.IO)

    /**
     * Generic file download with progress reporting.
     */
    private fun downloadFile(
        url: String,
        destFile: File,
        displayName: String
    ): Flow<DownloadProgress> = flow {
        // The .part file is not deleted on failure, so a later call finds it and resumes from its
        // length via a Range request.
        val tempFile = File(destFile.parentFile, "${destFile.name}.part")
        try {
            // Support resume if file partially exists
            var startByte = if (tempFile.exists()) tempFile.length() else 0L

            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = CONNECT_TIMEOUT
            connection.readTimeout = READ_TIMEOUT
            connection.setRequestProperty("User-Agent", "MapApp/1.0")
            if (startByte > 0) {
                connection.setRequestProperty("Range", "bytes=$startByte-")
            }

            connection.connect()

            // Server ignored the range request: start over
            if (startByte > 0 && connection.responseCode != HttpURLConnection.HTTP_PARTIAL) {
                // A non-206 reply to a Range request carries the whole file, so appending it would
                // duplicate the bytes already saved. The .part file is discarded and the download
                // starts from zero.
                startByte = 0
                tempFile.delete()
            }

            val contentLength = connection.contentLength.toLong()
            // With a 206 reply, Content-Length covers only the remainder. Resuming at 40,000,000
            // with 60,000,000 remaining gives 100,000,000. The total is -1 when the length is
            // unknown.
            val totalBytes = if (contentLength > 0) contentLength + startByte else -1L
            var downloadedBytes = startByte
            // Starts at 0 rather than startByte, so on a resume the first read already passes the
            // threshold and emits at once.
            var lastEmitBytes = 0L

            // The output stream appends when startByte > 0 and truncates otherwise.
            connection.inputStream.use { input ->
                FileOutputStream(tempFile, startByte > 0).use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    var bytesRead: Int
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        output.write(buffer, 0, bytesRead)
                        downloadedBytes += bytesRead

                        // Emit progress every 256KB
                        if (downloadedBytes - lastEmitBytes >= 256 * 1024) {
                            lastEmitBytes = downloadedBytes
                            emit(DownloadProgress(
                                fileName = displayName,
                                downloadedBytes = downloadedBytes,
                                totalBytes = totalBytes
                            ))
                        }
                    }
                }
            }

            // Rename temp file to final name
            if (!tempFile.renameTo(destFile)) {
                // renameTo returns false on failure. The fallback copies over any existing
                // destination and then removes the .part file.
                tempFile.copyTo(destFile, overwrite = true)
                tempFile.delete()
            }

            emit(DownloadProgress(
                fileName = displayName,
                downloadedBytes = downloadedBytes,
                totalBytes = totalBytes,
                isComplete = true
            ))

            AppLog.i("Download", "$displayName downloaded: ${destFile.absolutePath} ($downloadedBytes bytes)")

        } catch (e: Exception) {
            // An error item reports 0 of 0 whatever was already saved, while the .part file stays
            // for a later resume.
            emit(DownloadProgress(
                fileName = displayName,
                downloadedBytes = 0,
                totalBytes = 0,
                error = e.message ?: "Unknown error"
            ))
            AppLog.e("Download", "$displayName download failed: ${e.message}")
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Copy embedded segments from APK assets to internal storage.
     */
    suspend fun copyEmbeddedSegments(context: Context) {
        // Existing segment files are never overwritten. Only missing .rd5 assets are copied, so
        // this can run before downloadSegments to reduce what it fetches.
        withContext(Dispatchers.IO) {
            val segDir = File(context.filesDir, "brouter/segments4")
            segDir.mkdirs()

            // A null listing is treated as no embedded segments.
            val embedded = context.assets.list("brouter/segments4") ?: emptyArray()
            for (filename in embedded) {
                if (!filename.endsWith(".rd5")) continue
                val dest = File(segDir, filename)
                if (dest.exists()) continue

                try {
                    context.assets.open("brouter/segments4/$filename").use { input ->
                        FileOutputStream(dest).use { output ->
                            input.copyTo(output)
                        }
                    }
                    AppLog.i("Download", "Copied embedded segment: $filename")
                } catch (e: Exception) {
                    // Removes a partial copy, because getMissingSegments would otherwise count it
                    // as present.
                    dest.delete()
                    AppLog.e("Download", "Failed to copy segment $filename: ${e.message}")
                }
            }
        }
    }

    /**
     * Get estimated download size in bytes for all missing data.
     */
    fun getDownloadSizeEstimate(context: Context): Long {
        // Sums fixed sizes, not server lengths. With nothing present: 563 + 88 + 13 × 30 + 485 MB
        // gives 1,526,000,000 bytes.
        var total = 0L
        if (!hasMbtiles(context)) total += 563_000_000L  // ~563 MB
        if (!hasContours(context)) total += 88_000_000L  // ~88 MB
        total += getMissingSegments(context).size * 30_000_000L  // ~30 MB per segment
        // hasSrtm is true with a single tile, so partially downloaded SRTM adds nothing here.
        if (!hasSrtm(context)) total += 485_000_000L // ~485 MB
        return total
    }
}
