package app.renvatia.alarm

import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import org.json.JSONArray
import org.json.JSONObject

/**
 * One alarm: a time of day, the weekdays it repeats on (1 = Monday .. 7 = Sunday; empty = once),
 * its sound, an optional skipped date (yyyy-MM-dd) and a pending snooze time (epoch ms, 0 = none);
 * vibrate, gradual (volume rises) and the snooze length in minutes (0 = no snooze) as set in the editor.
 */
data class Alarm(
    val id: Int, val hour: Int, val minute: Int,
    val days: Set<Int> = emptySet(), val enabled: Boolean = true, val label: String = "",
    val sound: AlarmSound = AlarmSound.Default, val skipDate: String? = null, val snoozeAt: Long = 0L,
    val createdAt: Long = System.currentTimeMillis(),
    val vibrate: Boolean = true, val gradual: Boolean = false, val snoozeMin: Int = 10,
) {
    /** The next regular ring after [now], skip aside; null when off. */
    fun nextRing(now: ZonedDateTime): ZonedDateTime? {
        if (!enabled) return null
        var t = now.toLocalDate().atTime(hour, minute).atZone(now.zone)
        if (!t.isAfter(now)) t = t.plusDays(1)
        if (days.isNotEmpty()) while (t.dayOfWeek.value !in days) t = t.plusDays(1)
        return t
    }

    /** When AlarmManager should fire next (epoch ms): a pending snooze (also of a one-off that rang), else the next ring not on the skipped date. */
    fun nextTrigger(now: ZonedDateTime): Long? {
        if (snoozeAt > now.toInstant().toEpochMilli()) return snoozeAt
        if (!enabled) return null
        var t = nextRing(now) ?: return null
        if (t.toLocalDate().toString() == skipDate) {
            if (days.isEmpty()) return null
            t = nextRing(t) ?: return null
        }
        return t.toInstant().toEpochMilli()
    }

    fun toJson(): JSONObject = JSONObject().put("id", id).put("hour", hour).put("minute", minute)
        .put("days", JSONArray(days.sorted())).put("enabled", enabled).put("label", label)
        .put("sound", sound.toJson()).put("skipDate", skipDate ?: JSONObject.NULL).put("snoozeAt", snoozeAt)
        .put("createdAt", createdAt).put("vibrate", vibrate).put("gradual", gradual).put("snoozeMin", snoozeMin)

    companion object {
        fun zone(): ZoneId = ZoneId.systemDefault()

        fun fromJson(j: JSONObject): Alarm {
            val d = j.optJSONArray("days") ?: JSONArray()
            return Alarm(
                j.getInt("id"), j.optInt("hour"), j.optInt("minute"), (0 until d.length()).map { d.getInt(it) }.toSet(),
                j.optBoolean("enabled", true), j.optString("label"), AlarmSound.fromJson(j.optJSONObject("sound")),
                if (j.isNull("skipDate")) null else j.optString("skipDate"), j.optLong("snoozeAt"), j.optLong("createdAt"),
                j.optBoolean("vibrate", true), j.optBoolean("gradual"), j.optInt("snoozeMin", 10),
            )
        }
    }
}
