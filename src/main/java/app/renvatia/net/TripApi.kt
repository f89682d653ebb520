package app.renvatia.net

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/** Trip plans under /api/trips: each trip carries its places; the context an on-trip expense carries. */
object TripApi {
    /** The trip, and the place on it, that an expense was captured at. */
    data class MoneyContext(val tripId: String, val placeId: String?) {
        fun json(): JSONObject = JSONObject().put("tripId", tripId).put("placeId", placeId ?: JSONObject.NULL)
    }

    /** A place on a trip: kind "visit" or "stay"; state "planned" until visited or skipped. */
    data class Stop(val id: String, val name: String, val kind: String, val state: String, val routeRole: String?)

    /** A run of the trip: when it ended and the visited stop ids (with their times). */
    data class Run(val endedAt: String?, val visits: Map<String, String>)

    data class Plan(
        val id: String, val title: String, val startsOn: String?, val dueOn: String?,
        val places: List<Stop>, val fromHandle: String?,
    )

    suspend fun plans(ctx: Context): List<Plan> = ApiClient.get(ctx, "/api/trips").objects("trips").map(::toPlan)

    suspend fun plan(ctx: Context, id: String): Plan = toPlan(ApiClient.get(ctx, "/api/trips/$id").getJSONObject("trip"))

    suspend fun create(ctx: Context, title: String, startsOn: String?, dueOn: String?): Plan =
        toPlan(ApiClient.post(ctx, "/api/trips", JSONObject().put("title", title)
            .put("startsOn", startsOn ?: JSONObject.NULL).put("dueOn", dueOn ?: JSONObject.NULL)
            .put("places", JSONArray())).getJSONObject("trip"))

    /** Adds a planned place of [kind] at the end of the trip and returns the stored trip. */
    suspend fun addStop(ctx: Context, plan: Plan, name: String, kind: String): Plan {
        val places = JSONArray()
        (plan.places + Stop(UUID.randomUUID().toString(), name, kind, "planned", null)).forEach {
            places.put(JSONObject().put("id", it.id).put("name", it.name).put("kind", it.kind)
                .put("state", it.state).put("routeRole", it.routeRole ?: JSONObject.NULL))
        }
        return toPlan(ApiClient.patch(ctx, "/api/trips/${plan.id}", JSONObject().put("places", places)).getJSONObject("trip"))
    }

    /** A money row of the trip: an expense or a bill captured on it (auto: linked by the server, not by hand). */
    data class Money(
        val id: String, val title: String, val amount: Double, val date: String, val placeId: String?,
        val billId: String?, val expenseId: String?, val auto: Boolean,
    )

    data class Workspace(val money: List<Money>)

    suspend fun workspace(ctx: Context, id: String): Workspace = Workspace(ApiClient.get(ctx, "/api/trips/$id/money").objects("money").map {
        Money(it.optString("id"), it.optString("title"), it.optDouble("amount"), it.optString("date"), it.stringOrNull("placeId"),
            it.stringOrNull("billId"), it.stringOrNull("expenseId"), it.optBoolean("auto"))
    })

    /** Unlinks a money row from the trip; the expense or bill itself stays. */
    suspend fun detachMoney(ctx: Context, tripId: String, moneyId: String) {
        ApiClient.delete(ctx, "/api/trips/$tripId/money/$moneyId")
    }

    private fun toPlan(o: JSONObject): Plan = Plan(
        o.optString("id"), o.optString("title"), o.stringOrNull("startsOn"), o.stringOrNull("dueOn"),
        o.objects("places").map { Stop(it.optString("id"), it.optString("name"), it.optString("kind"),
            it.optString("state", "planned"), it.stringOrNull("routeRole")) },
        o.stringOrNull("fromHandle"),
    )
}
