package app.renvatia.net

import android.content.Context
import android.util.Base64
import org.json.JSONObject

/**
 * The bill card a chat message of kind "bill" shows (its body is the bill's id): a shared space's
 * bill with each member's share, the claims of what was paid, and the PromptPay receiver to pay.
 * Changes go as the space's commands; payment slips and the account's receivers have their own paths.
 */
object BillChatApi {
    data class Person(val userId: String, val name: String, val shareMinor: Long, val remainingMinor: Long)

    data class Claim(val id: String, val payerId: String, val amountMinor: Long, val status: String, val method: String)

    data class Card(
        val id: String, val spaceId: String, val title: String, val amountMinor: Long, val remainingMinor: Long,
        val status: String, val version: Int, val ownerId: String, val promptpay: String?,
        val people: List<Person>, val claims: List<Claim>,
    )

    data class Receiver(val id: String, val promptpay: String, val label: String, val isDefault: Boolean)

    suspend fun card(ctx: Context, billId: String): Card {
        val j = ApiClient.get(ctx, "/api/bill-cards/$billId").getJSONObject("card")
        return Card(
            j.optString("id"), j.optString("spaceId"), j.optString("title"), j.optLong("amountMinor"), j.optLong("remainingMinor"),
            j.optString("status"), j.optInt("version"), j.optString("ownerId"), j.stringOrNull("promptpay"),
            j.objects("people").map { Person(it.optString("userId"), it.optString("name"), it.optLong("shareMinor"), it.optLong("remainingMinor")) },
            j.objects("claims").map { Claim(it.optString("id"), it.optString("payerId"), it.optLong("amountMinor"), it.optString("status"), it.optString("method")) },
        )
    }

    /** One command ({action, ...}) in the bill's space. */
    suspend fun command(ctx: Context, spaceId: String, cmd: JSONObject): JSONObject =
        SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(spaceId, cmd))

    /** Sends a payment slip's image; the reply is the amount (baht) it was read as. */
    suspend fun slip(ctx: Context, billId: String, bytes: ByteArray, mime: String): Double =
        ApiClient.post(ctx, "/api/bill-cards/$billId/slip", JSONObject()
            .put("image", Base64.encodeToString(bytes, Base64.NO_WRAP)).put("mime", mime)).optLong("amountMinor") / 100.0

    suspend fun receivers(ctx: Context): List<Receiver> = receivers(ApiClient.get(ctx, "/api/bill-receivers"))

    suspend fun addReceiver(ctx: Context, promptpay: String, label: String, makeDefault: Boolean = false): List<Receiver> =
        receivers(ApiClient.post(ctx, "/api/bill-receivers", JSONObject().put("promptpay", promptpay).put("label", label).put("isDefault", makeDefault)))

    suspend fun makeDefault(ctx: Context, id: String): List<Receiver> = receivers(ApiClient.post(ctx, "/api/bill-receivers/$id/default"))

    suspend fun removeReceiver(ctx: Context, id: String): List<Receiver> = receivers(ApiClient.delete(ctx, "/api/bill-receivers/$id"))

    /** Whether a paid bill is also written as an expense; the reply is the flag in force. */
    suspend fun setAutoBillExpense(ctx: Context, on: Boolean): Boolean =
        ApiClient.put(ctx, "/api/bill-receivers/settings", JSONObject().put("autoExpense", on)).optBoolean("autoExpense", on)

    private fun receivers(j: JSONObject) = j.objects("receivers").map {
        Receiver(it.optString("id"), it.optString("promptpay"), it.optString("label"), it.optBoolean("isDefault"))
    }
}
