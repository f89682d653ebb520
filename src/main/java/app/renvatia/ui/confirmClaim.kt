/*
 * Confirms a claim on a bill card by sending a claim.confirm command, carrying only the claim id,
 * to the card's space.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.BillChatApi
import org.json.JSONObject

internal suspend fun confirmClaim(
    ctx: Context,
    c: BillChatApi.Card,
    claim: BillChatApi.Claim,
) {
    BillChatApi.command(
        ctx,
        c.spaceId,
        JSONObject().put("action", "claim.confirm").put("id", claim.id),
    )
}
