/*
 * Opens an .mbtiles file under filesDir/maps read-only and exposes its metadata table as a map
 * plus typed convenience properties. open must succeed before reads return anything. Before that,
 * after close, or after a failed open, getMetadata returns an empty map and every property is
 * null.
 */
package app.renvatia.travel.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import app.renvatia.travel.util.AppLog

import java.io.File

/** อ่านไฟล์ .mbtiles (SQLite ที่เป็น tile source) */
class MbtilesRepository(context: Context, private val fileName: String) {

    private val dbFile = File(context.filesDir, "maps/$fileName")
    private var db: SQLiteDatabase? = null

    /** เปิด SQLite DB ในโหมด read-only เพื่อใช้ดึง metadata */
    fun open(): Boolean {
        return try {
            db = SQLiteDatabase.openDatabase(
                dbFile.absolutePath,
                null,
                SQLiteDatabase.OPEN_READONLY
            )
            AppLog.i("MbtilesRepo", "opened $fileName")
            true
        } catch (e: Exception) {
            AppLog.e("MbtilesRepo", "open failed: ${e.message}")
            false
        }
    }

    /** ดึง metadata ทั้งหมดจากตาราง metadata ใน .mbtiles */
    fun getMetadata(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        // A later row with a repeated name overwrites the earlier one in the map.
        db?.rawQuery("SELECT name, value FROM metadata", null)?.use { cursor ->
            while (cursor.moveToNext()) map[cursor.getString(0)] = cursor.getString(1)
        }
        return map
    }

    /**
     * Each property runs a fresh metadata query. A value that is absent or not an integer gives
     * null.
     */
    val minZoom: Int? get() = getMetadata()["minzoom"]?.toIntOrNull()
    val maxZoom: Int? get() = getMetadata()["maxzoom"]?.toIntOrNull()
    val bounds: String? get() = getMetadata()["bounds"]   // "minLon,minLat,maxLon,maxLat"
    val center: String? get() = getMetadata()["center"]
    val format: String? get() = getMetadata()["format"]   // "pbf" = vector, "png"/"jpg" = raster

    /** ปิดการเชื่อม SQLite เพื่อคืนทรัพยากร */
    fun close() {
        // Setting db to null makes later reads return empty results instead of touching a closed
        // database.
        db?.close()
        db = null
    }
}
