/*
 * Two REST clients built on ApiClient: PassApi manages the account's own passes and their members,
 * and MarketplaceApi reads the public listings. Reads take each object of a named array and parse
 * it with opt getters, so a missing field becomes an empty string, 0 or false rather than an
 * error. Create and update read the saved pass back from the reply's "pass" object, while setOpen,
 * delete and the member calls ignore the reply.
 */
package app.renvatia.net

import android.content.Context
import org.json.JSONObject

/** Passes the account sells (REST under /api/passes): editor, open/close, price quote, members and their GB limits. */
object PassApi {
    data class Pass(val id: String, val name: String, val description: String, val priceCents: Int, val totalGb: Int, val open: Boolean)
    data class Member(val id: String, val handle: String, val active: Boolean, val gbLimit: Int?)
    /** The server's price quote in satang; minimumPriceThb is the lowest price that covers fee and reserve. */
    data class Quote(val available: Boolean, val funded: Boolean, val feeSatang: Long, val creatorSatang: Long,
                     val reserveSatang: Long, val minimumPriceThb: Int)

    /**
     * Because it uses optString, a reply without an id still yields a Pass, with an empty id.
     */
    private fun pass(p: JSONObject) = Pass(p.optString("id"), p.optString("name"), p.optString("description"),
        p.optInt("priceCents"), p.optInt("totalGb"), p.optBoolean("open"))

    suspend fun mine(ctx: Context): List<Pass> = ApiClient.get(ctx, "/api/passes").objects("passes").map(::pass)
    suspend fun create(ctx: Context, name: String, description: String, priceCents: Int, totalGb: Int, image: List<String>): Pass =
        pass(ApiClient.post(ctx, "/api/passes", JSONObject().put("name", name).put("description", description)
            .put("priceCents", priceCents).put("totalGb", totalGb).put("image", org.json.JSONArray(image))).getJSONObject("pass"))
    /**
     * Only the editable fields are sent here, with no image. The open flag is changed through
     * setOpen, on the same path.
     */
    suspend fun update(ctx: Context, passId: String, name: String, description: String, priceCents: Int, totalGb: Int): Pass =
        pass(ApiClient.patch(ctx, "/api/passes/$passId", JSONObject().put("name", name).put("description", description)
            .put("priceCents", priceCents).put("totalGb", totalGb)).getJSONObject("pass"))
    suspend fun setOpen(ctx: Context, passId: String, open: Boolean) {
        ApiClient.patch(ctx, "/api/passes/$passId", JSONObject().put("open", open))
    }
    suspend fun delete(ctx: Context, passId: String) { ApiClient.delete(ctx, "/api/passes/$passId") }
    /**
     * The gb, price and channel values go into the query string as given. getJSONObject throws if
     * the reply has no "quote" object, and any amount missing from it reads as 0.
     */
    suspend fun quote(ctx: Context, gb: Int, price: Int, channel: String): Quote {
        val q = ApiClient.get(ctx, "/api/passes/quote?gb=$gb&price=$price&channel=$channel").getJSONObject("quote")
        return Quote(q.optBoolean("available"), q.optBoolean("funded"), q.optLong("feeSatang"), q.optLong("creatorSatang"),
            q.optLong("reserveSatang"), q.optInt("minimumPriceThb"))
    }
    suspend fun members(ctx: Context, passId: String): List<Member> =
        ApiClient.get(ctx, "/api/passes/$passId/members").objects("members").map {
            // isNull is true for both a JSON null and a missing key, so either case gives a null
            // gbLimit.
            Member(it.optString("id"), it.optString("handle"), it.optBoolean("active"), if (it.isNull("gbLimit")) null else it.optInt("gbLimit"))
        }
    suspend fun addMember(ctx: Context, passId: String, handle: String) {
        // The handle is trimmed and then loses one leading @, so " @ana " is sent as "ana".
        ApiClient.post(ctx, "/api/passes/$passId/members", JSONObject().put("handle", handle.trim().removePrefix("@")))
    }
    suspend fun updateMember(ctx: Context, passId: String, memberId: String, gbLimit: Int? = null, active: Boolean? = null) {
        // Only the arguments that are not null are written, so a call with both left null sends an
        // empty object.
        ApiClient.patch(ctx, "/api/passes/$passId/members/$memberId", JSONObject().apply {
            gbLimit?.let { put("gbLimit", it) }
            active?.let { put("active", it) }
        })
    }
}

/** The marketplace: passes that their sellers have opened. */
object MarketplaceApi {
    data class Listing(val id: String, val title: String, val seller: String, val priceThb: Int)

    /**
     * Listings are parsed as they come, in the order the server returns them.
     */
    suspend fun listings(ctx: Context): List<Listing> = ApiClient.get(ctx, "/api/marketplace").objects("listings").map {
        Listing(it.optString("id"), it.optString("title"), it.optString("seller"), it.optInt("priceThb"))
    }
}
