/*
 * Models an alarm's ringtone as one of three variants and converts it to and from a JSONObject
 * whose "type" field picks the variant, so toJson output read back by fromJson gives an equal
 * value.
 */
package app.renvatia.alarm

import org.json.JSONObject

/**
 * The sound an [Alarm] rings with.
 *
 * - [Default] : 默认闹钟铃声
 * - [Uri] : 以 URI 指定的铃声, 附标题
 * - [Song] : 本地音频文件, 按 [Song.path] 存放
 */
sealed class AlarmSound {
    /** The default alarm sound. */
    data object Default : AlarmSound()
    /** A sound referenced by URI. */
    data class Uri(val uri: String, val title: String) : AlarmSound()
    /** A local audio file stored at [path]. */
    data class Song(val trackId: String, val title: String, val path: String) : AlarmSound()

    fun toJson(): JSONObject = when (this) {
        is Default -> JSONObject().put("type", "default")
        is Uri     -> JSONObject().put("type", "uri").put("uri", uri).put("title", title)
        is Song    -> JSONObject().put("type", "song").put("trackId", trackId).put("title", title).put("path", path)
    }

    companion object {
        /**
         * A null object or a missing or unknown type falls back to Default, and missing fields of
         * a known type read as empty strings through optString.
         */
        fun fromJson(j: JSONObject?): AlarmSound = when (j?.optString("type")) {
            "uri"  -> Uri(j.optString("uri"), j.optString("title"))
            "song" -> Song(j.optString("trackId"), j.optString("title"), j.optString("path"))
            else   -> Default
        }
    }
}
