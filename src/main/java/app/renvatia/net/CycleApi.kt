/*
 * The cycle tracker's client: logged days (one per date, stored under the date as its id) and
 * contraceptive devices (LARC) under /api/cycle. The state the sheet shows is worked out here
 * from the logged days: runs of days with flow are periods, and the next period, ovulation and
 * the fertile window are forecast from the average gap between period starts.
 */
package app.renvatia.net

import android.content.Context
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import org.json.JSONArray
import org.json.JSONObject

object CycleApi {
    data class Day(val date: String, val flow: Int, val painLevel: Int?, val symptoms: List<String>, val mood: String?, val note: String?)
    data class Period(val start: String, val end: String, val days: Int)
    data class Larc(val id: String, val kind: String, val started: String?, val expires: String?, val removed: String?, val note: String?)
    data class State(
        val today: String, val days: List<Day>, val periods: List<Period>, val larc: List<Larc>,
        val cycleLength: Int, val nextPeriod: String?, val ovulation: String?, val fertileFrom: String?, val fertileTo: String?,
    )

    const val DEFAULT_CYCLE = 28

    suspend fun state(ctx: Context, today: LocalDate = LocalDate.now()): State {
        val days = ApiClient.get(ctx, "/api/cycle/days").objects("days").map { j ->
            val s = j.optJSONArray("symptoms") ?: JSONArray()
            Day(j.getString("date"), j.optInt("flow"), if (j.isNull("painLevel")) null else j.optInt("painLevel"),
                (0 until s.length()).map { s.getString(it) }, j.stringOrNull("mood"), j.stringOrNull("note"))
        }.sortedBy { it.date }
        val larc = ApiClient.get(ctx, "/api/cycle/larc").objects("larc").map { j ->
            Larc(j.getString("id"), j.optString("kind"), j.stringOrNull("started"), j.stringOrNull("expires"), j.stringOrNull("removed"), j.stringOrNull("note"))
        }
        return forecast(today, days, larc)
    }

    /** Periods are runs of flow days (a one-day gap joins them); the forecast uses the mean gap of the last six starts. */
    fun forecast(today: LocalDate, days: List<Day>, larc: List<Larc> = emptyList()): State {
        val periods = mutableListOf<Period>()
        var start: LocalDate? = null
        var end: LocalDate? = null
        for (d in days.filter { it.flow > 0 }.map { LocalDate.parse(it.date) }.sorted()) {
            if (start != null && ChronoUnit.DAYS.between(end, d) <= 2) { end = d; continue }
            if (start != null) periods += Period(start.toString(), end.toString(), ChronoUnit.DAYS.between(start, end).toInt() + 1)
            start = d; end = d
        }
        if (start != null) periods += Period(start.toString(), end.toString(), ChronoUnit.DAYS.between(start, end).toInt() + 1)
        val starts = periods.map { LocalDate.parse(it.start) }.takeLast(7)
        val gaps = starts.zipWithNext { a, b -> ChronoUnit.DAYS.between(a, b) }
        val length = if (gaps.isEmpty()) DEFAULT_CYCLE else Math.round(gaps.average()).toInt()
        val next = starts.lastOrNull()?.plusDays(length.toLong())
        val ovulation = next?.minusDays(14)
        return State(today.toString(), days, periods, larc, length, next?.toString(), ovulation?.toString(),
            ovulation?.minusDays(5)?.toString(), ovulation?.plusDays(1)?.toString())
    }

    /** Stores the day's log under its date, replacing an earlier one. */
    suspend fun saveDay(ctx: Context, day: Day) {
        ApiClient.post(ctx, "/api/cycle/days", JSONObject().put("id", day.date).put("date", day.date).put("flow", day.flow)
            .put("painLevel", day.painLevel ?: JSONObject.NULL).put("symptoms", JSONArray(day.symptoms))
            .put("mood", day.mood ?: JSONObject.NULL).put("note", day.note ?: JSONObject.NULL))
    }

    suspend fun saveLarc(context: Context, id: String?, kind: String, started: String, expires: String, removed: String?, note: String) {
        val body = JSONObject().put("kind", kind).put("started", started.ifBlank { null } ?: JSONObject.NULL)
            .put("expires", expires.ifBlank { null } ?: JSONObject.NULL).put("removed", removed ?: JSONObject.NULL).put("note", note)
        if (id == null) ApiClient.post(context, "/api/cycle/larc", body) else ApiClient.put(context, "/api/cycle/larc/$id", body)
    }

    suspend fun deleteLarc(ctx: Context, id: String) { ApiClient.delete(ctx, "/api/cycle/larc/$id") }
}
