/*
 * The planner side of shared spaces: Home's per-space summary (days together, unfinished tasks,
 * upcoming notes) and the commands for reactions and proposal answers, which go through
 * SharedCalendarApi.envelope / send like every other write.
 */
package app.renvatia.net

import android.content.Context
import org.json.JSONObject

object SharedPlannerApi {
    data class Entry(val id: String, val title: String, val on: String, val startsAt: String?)

    data class Summary(val daysTogether: Int?, val unfinished: Int, val upcoming: List<Entry>)

    data class Trip(val id: String, val title: String, val startsOn: String, val version: Int)

    data class HomeSpace(val id: String, val name: String, val kind: String, val summary: Summary)

    /** The signed-in user's active spaces with their Home summary. */
    suspend fun home(ctx: Context): List<HomeSpace> =
        ApiClient.get(ctx, "/api/calendar/spaces/home").objects("spaces").map { s ->
            val sum = s.optJSONObject("summary") ?: JSONObject()
            HomeSpace(
                s.optString("id"), s.optString("name"), s.optString("kind"),
                Summary(
                    if (sum.isNull("daysTogether")) null else sum.optInt("daysTogether"), sum.optInt("unfinished"),
                    sum.objects("upcoming").map { Entry(it.optString("id"), it.optString("title"), it.optString("on"), it.stringOrNull("startsAt")) },
                ),
            )
        }

    /** Puts [emoji] on an item ([type] note, task, trip...) when [on], else takes it off. */
    fun reaction(type: String, id: String, emoji: String, on: Boolean): JSONObject =
        JSONObject().put("action", "reaction").put("type", type).put("id", id).put("emoji", emoji).put("on", on)

    /** Answers a proposed note: yes, maybe or no. */
    fun answer(id: String, answer: String): JSONObject =
        JSONObject().put("action", "proposal.answer").put("id", id).put("answer", answer)
}
