/*
 * Sends a claim.create command in the card's space for the bill's whole remaining amount, marked
 * manual.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.BillChatApi
import org.json.JSONObject
import java.util.UUID

internal suspend fun createClaim(ctx: Context, c: BillChatApi.Card) {
    // A new random UUID on each call gives every claim its own id.
    BillChatApi.command(
        ctx,
        c.spaceId,
        JSONObject().put("action", "claim.create")
            .put("id", UUID.randomUUID().toString())
            .put("billId", c.id)
            .put("amountMinor", c.remainingMinor)
            .put("method", "manual"),
    )
}
