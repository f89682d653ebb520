/*
 * The gym's client on /api/gym (the stand-in's generic store): routines (name, colour, exercises,
 * a repeat rule), the plan (a routine per date, stored under the date), workouts (started from a
 * routine; finished or discarded) and the effort-scale setting.
 */
package app.renvatia.net

import android.content.Context
import java.time.LocalDate
import org.json.JSONArray
import org.json.JSONObject

object GymApi {
    data class RoutineItem(val exercise: String, val sets: Int, val reps: Int)
    data class Routine(val id: String, val name: String, val color: String, val items: List<RoutineItem>, val rule: String)
    data class Workout(val id: String, val routineId: String?, val name: String, val date: String, val finished: Boolean)

    suspend fun routines(ctx: Context): List<Routine> = ApiClient.get(ctx, "/api/gym/routines").objects("routines").map { j ->
        Routine(j.getString("id"), j.optString("name"), j.optString("color"),
            j.objects("items").map { RoutineItem(it.optString("exercise"), it.optInt("sets"), it.optInt("reps")) }, j.optString("rule"))
    }

    suspend fun saveRoutine(ctx: Context, id: String?, name: String, color: String, items: List<RoutineItem>, rule: String) {
        val body = JSONObject().put("name", name).put("color", color).put("rule", rule).put("items",
            JSONArray(items.map { JSONObject().put("exercise", it.exercise).put("sets", it.sets).put("reps", it.reps) }))
        if (id == null) ApiClient.post(ctx, "/api/gym/routines", body) else ApiClient.put(ctx, "/api/gym/routines/$id", body)
    }

    suspend fun deleteRoutine(ctx: Context, id: String) { ApiClient.delete(ctx, "/api/gym/routines/$id") }

    /** The routine id planned on each date (yyyy-MM-dd). */
    suspend fun plan(ctx: Context): Map<String, String> =
        ApiClient.get(ctx, "/api/gym/plan").objects("plan").associate { it.getString("id") to it.optString("routineId") }

    suspend fun setPlan(ctx: Context, date: String, routineId: String?) {
        if (routineId == null) runCatching { ApiClient.delete(ctx, "/api/gym/plan/$date") }
        else ApiClient.post(ctx, "/api/gym/plan", JSONObject().put("id", date).put("routineId", routineId))
    }

    /** Moves routine [rid] planned on [date] a day back or on; whatever was planned there takes its place. */
    suspend fun moveDay(ctx: Context, date: String, rid: String, back: Boolean) {
        val to = LocalDate.parse(date).plusDays(if (back) -1 else 1).toString()
        val other = plan(ctx)[to]
        setPlan(ctx, to, rid)
        setPlan(ctx, date, other)
    }

    suspend fun start(ctx: Context, routine: Routine, date: String): Workout = toWorkout(ApiClient.post(ctx, "/api/gym/workouts",
        JSONObject().put("routineId", routine.id).put("name", routine.name).put("date", date).put("finished", false)).getJSONObject("workout"))

    suspend fun workouts(ctx: Context): List<Workout> =
        ApiClient.get(ctx, "/api/gym/workouts").objects("workouts").map(::toWorkout).sortedByDescending { it.date }

    /** Finished workouts whose name holds [q], newest first, and the cursor of the next page (none: one page). */
    suspend fun history(ctx: Context, q: String?): Pair<List<Workout>, String?> =
        workouts(ctx).filter { it.finished && (q.isNullOrBlank() || it.name.contains(q, ignoreCase = true)) } to null

    /** Ends a workout: kept as finished, or dropped when [discard]. */
    suspend fun finish(ctx: Context, id: String, discard: Boolean = false) {
        if (discard) ApiClient.delete(ctx, "/api/gym/workouts/$id")
        else ApiClient.patch(ctx, "/api/gym/workouts/$id", JSONObject().put("finished", true))
    }

    suspend fun effortScale(ctx: Context): String? =
        ApiClient.get(ctx, "/api/gym/settings").objects("settings").firstOrNull()?.stringOrNull("effortScale")

    suspend fun setEffortScale(ctx: Context, k: String?) {
        ApiClient.post(ctx, "/api/gym/settings", JSONObject().put("id", "effort").put("effortScale", k ?: JSONObject.NULL))
    }

    private fun toWorkout(j: JSONObject) =
        Workout(j.getString("id"), j.stringOrNull("routineId"), j.optString("name"), j.optString("date"), j.optBoolean("finished"))
}
