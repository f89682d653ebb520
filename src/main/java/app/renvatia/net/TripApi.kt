package app.renvatia.net

import org.json.JSONObject

/** The trip side of money: only the context an on-trip expense carries is written here. */
object TripApi {
    /** The trip, and the place on it, that an expense was captured at. */
    data class MoneyContext(val tripId: String, val placeId: String?) {
        fun json(): JSONObject = JSONObject().put("tripId", tripId).put("placeId", placeId ?: JSONObject.NULL)
    }
}
