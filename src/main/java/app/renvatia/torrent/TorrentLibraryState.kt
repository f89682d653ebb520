package app.renvatia.torrent

import org.json.JSONArray
import org.json.JSONObject

/**
 * The library side of a torrent record: keep plans (keepJson, by file index) and playback
 * progress (watchJson, by file index), and which planned uploads have finished.
 */
object TorrentLibraryState {
    /** The record's keep plans by file index. */
    fun plans(record: TorrentRecord): Map<Int, TorrentKeepPlan> {
        val all = JSONObject(record.keepJson)
        return all.keys().asSequence().associate { key ->
            val parts = all.getJSONObject(key).getJSONArray("parts")
            key.toInt() to TorrentKeepPlan((0 until parts.length()).map {
                val part = parts.getJSONObject(it)
                TorrentKeepPlan.Part(part.getInt("index"), part.getLong("jobId"), part.getString("uri"),
                    part.optString("fileId").ifEmpty { null })
            })
        }
    }

    /** keepJson with the plan at [index] replaced, or removed when [plan] is null. */
    fun plan(record: TorrentRecord, index: Int, plan: TorrentKeepPlan?): String {
        val all = JSONObject(record.keepJson)
        if (plan == null) all.remove(index.toString())
        else all.put(index.toString(), JSONObject().put("parts", JSONArray(plan.parts.map {
            JSONObject().put("index", it.index).put("jobId", it.jobId).put("uri", it.uri).put("fileId", it.fileId ?: "")
        })))
        return all.toString()
    }

    /** watchJson with the position of file [index]; an ended file keeps no position. */
    fun progress(record: TorrentRecord, index: Int, position: Long, duration: Long, ended: Boolean): String =
        JSONObject(record.watchJson).put(index.toString(), JSONObject()
            .put("position", if (ended) 0L else position).put("duration", duration).put("ended", ended)).toString()

    /** The library file id of every part of [plan], or null while one of [owner]'s uploads lacks it. */
    fun receipts(owner: String, plan: TorrentKeepPlan, receipts: List<TorrentUploadReceipt>): Map<Int, String>? =
        plan.parts.associate { part ->
            part.index to (part.fileId ?: receipts.firstOrNull {
                it.owner == owner && it.id == part.jobId && it.uri == part.uri && it.done
            }?.fileId ?: return null)
        }

    /** Whether file [index] is in the library already. */
    fun saved(record: TorrentRecord, index: Int): Boolean = JSONObject(record.libraryJson).has(index.toString())

    /** How far file [index] was watched. */
    fun watch(record: TorrentRecord, index: Int): TorrentWatch = JSONObject(record.watchJson).optJSONObject(index.toString())
        ?.let { TorrentWatch(it.optLong("position"), it.optLong("duration"), it.optBoolean("ended")) } ?: TorrentWatch()

    /** Whether [torrent] shows under [filter]. */
    fun matches(filter: TorrentFilter, torrent: TorrentSnapshot): Boolean = when (filter) {
        TorrentFilter.ALL -> true
        TorrentFilter.DOWNLOADING -> torrent.record.state in setOf("downloading", "metadata")
        TorrentFilter.READY -> torrent.files.any { it.ready }
        TorrentFilter.WATCHED -> JSONObject(torrent.record.watchJson).let { w -> w.keys().asSequence().any { w.getJSONObject(it).optBoolean("ended") } }
        TorrentFilter.SAVED -> JSONObject(torrent.record.libraryJson).length() > 0
    }

    /** [indexes] with the subtitles that go with their videos (same path before the extension). */
    fun companions(files: List<TorrentFile>, indexes: Set<Int>): Set<Int> {
        val stems = files.filter { it.index in indexes && it.video }.map { it.path.substringBeforeLast('.') }
        return indexes + files.filter { f -> !f.deleted && f.subtitle && stems.any { f.path.startsWith("$it.") } }.map { it.index }
    }
}

/** The playback progress of one torrent file. */
data class TorrentWatch(val positionMs: Long = 0, val durationMs: Long = 0, val ended: Boolean = false)
