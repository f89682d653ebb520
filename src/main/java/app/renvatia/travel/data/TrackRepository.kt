/*
 * Stores recorded tracks as one indented JSON file per track in a "tracks" folder under
 * app-private storage. It can read all of them back or delete one by id. saveTrack and loadTracks
 * use the same key names, so a change to one must be made in the other. Each operation logs its
 * result. A file that fails to parse is skipped rather than failing the whole load.
 */
package app.renvatia.travel.data

import android.content.Context
import app.renvatia.travel.util.AppLog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

object TrackRepository {

    /**
     * Runs on every call and creates the folder if it is missing. The result of mkdirs is ignored,
     * so if creation fails the error shows up later when reading or writing.
     */
    private fun getTracksDir(context: Context): File {
        val dir = File(context.filesDir, "tracks")
        dir.mkdirs()
        return dir
    }

    fun saveTrack(context: Context, track: TrackRecord) {
        val dir = getTracksDir(context)
        // The file name is the id plus ".json", so saving a track with an existing id overwrites
        // that file. deleteTrack finds files by the same naming.
        val file = File(dir, "${track.id}.json")
        try {
            val json = JSONObject().apply {
                put("id", track.id)
                put("name", track.name)
                put("startTime", track.startTime)
                put("endTime", track.endTime)
                val pointsArray = JSONArray()
                track.points.forEach { tp ->
                    pointsArray.put(JSONObject().apply {
                        put("lat", tp.lat)
                        put("lon", tp.lon)
                        put("altitude", tp.altitude)
                        put("speed", tp.speed)
                        put("timestamp", tp.timestamp)
                    })
                }
                put("points", pointsArray)
            }
            // Any exception from building or writing the JSON is caught and only logged, so the
            // caller gets no sign that the save failed.
            file.writeText(json.toString(2))
            AppLog.i("TrackRepository", "Saved track: ${file.name}")
        } catch (e: Exception) {
            AppLog.e("TrackRepository", "Failed to save track: ${e.message}")
        }
    }

    fun loadTracks(context: Context): List<TrackRecord> {
        val dir = getTracksDir(context)
        // listFiles returns null when the folder can't be read, and that case falls through to an
        // empty list.
        return dir.listFiles { f -> f.extension == "json" }
            ?.mapNotNull { file ->
                try {
                    val json = JSONObject(file.readText())
                    val pointsArray = json.getJSONArray("points")
                    val points = mutableListOf<TrackPoint>()
                    for (i in 0 until pointsArray.length()) {
                        val p = pointsArray.getJSONObject(i)
                        points.add(TrackPoint(
                            lat = p.getDouble("lat"),
                            lon = p.getDouble("lon"),
                            altitude = p.optDouble("altitude", 0.0),
                            speed = p.optDouble("speed", 0.0).toFloat(),
                            timestamp = p.getLong("timestamp")
                        ))
                    }
                    TrackRecord(
                        id = json.getString("id"),
                        name = json.getString("name"),
                        startTime = json.getLong("startTime"),
                        endTime = json.getLong("endTime"),
                        points = points
                    )
                } catch (e: Exception) {
                    AppLog.e("TrackRepository", "Failed to load ${file.name}: ${e.message}")
                    null
                }
            }
            ?.sortedByDescending { it.startTime }
            ?: emptyList()
    }

    fun deleteTrack(context: Context, trackId: String): Boolean {
        val file = File(getTracksDir(context), "$trackId.json")
        // Returns false when no file exists for this id.
        val deleted = file.delete()
        AppLog.i("TrackRepository", "Deleted track $trackId: $deleted")
        return deleted
    }

    fun generateDefaultName(): String {
        // Produces "Trip " followed by the current year-month-day hour:minute, formatted in the
        // device's default locale.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        return "Trip ${sdf.format(Date())}"
    }
}
