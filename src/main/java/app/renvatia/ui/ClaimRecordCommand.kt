/*
 * Records a claim on a bill through a single space command.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.BillChatApi
import java.util.UUID
import org.json.JSONObject

internal class ClaimRecordCommand(private val ctx: Context, private val card: BillChatApi.Card, private val person: BillChatApi.Person) {
    suspend operator fun invoke() {
        // Each call gets a fresh random id, and the amount is the person's whole remainingMinor.
        BillChatApi.command(ctx, card.spaceId, JSONObject().put("action", "claim.record").put("id", UUID.randomUUID().toString()).put("billId", card.id).put("payerId", person.userId).put("amountMinor", person.remainingMinor))
    }
}
