/*
 * Keeps downloaded map regions as .mbtiles files in the app's maps folder. It lists the regions,
 * resolves region paths, reports storage use and deletes regions, and it identifies each region
 * only by its file name without the extension.
 */
package app.renvatia.travel.engine

import android.content.Context

import app.renvatia.travel.util.AppLog

import java.io.File

/**
 * OFFLINE – Manages MBTiles regions.
 *
 * Each region is a single .mbtiles file.
 *
 * Storage: files/maps/{region}.mbtiles
 */
class TileManager(context: Context) {

    /**
     * The folder is created when the manager is constructed, so later lookups can assume it
     * exists.
     */
    private val mapsDir = File(context.filesDir, "maps").apply { mkdirs() }

    data class Region(
        val name: String,
        val file: File,
        val sizeBytes: Long,
    )

    /** List all downloaded regions. */
    fun listRegions(): List<Region> {
        /**
         * Only .mbtiles files are listed; if the folder cannot be read, listFiles returns null and
         * the result is empty.
         */
        return mapsDir.listFiles { f -> f.extension == "mbtiles" }
            ?.map { Region(it.nameWithoutExtension, it, it.length()) }
            ?: emptyList()
    }

    /** Get the MBTiles file path for a region. Returns null if not found. */
    fun getRegionPath(name: String): String? {
        // The name is used as given to build the file name.
        val file = File(mapsDir, "$name.mbtiles")
        return if (file.exists()) file.absolutePath else null
    }

    /** Total storage used by all maps. */
    fun totalSizeBytes(): Long = mapsDir.listFiles()?.sumOf { it.length() } ?: 0L

    /** Delete a region. */
    fun deleteRegion(name: String): Boolean {
        // Returns false if the file did not exist or could not be removed.
        val deleted = File(mapsDir, "$name.mbtiles").delete()
        AppLog.i("TileManager", "delete $name = $deleted")
        return deleted
    }
}
