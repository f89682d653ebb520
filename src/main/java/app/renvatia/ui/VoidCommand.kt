/*
 * Voids a bill by sending bill.void to the card's space, with the card's version alongside its id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.BillChatApi
import org.json.JSONObject

internal class VoidCommand(private val ctx: Context, private val card: BillChatApi.Card) {
    suspend operator fun invoke() {
        BillChatApi.command(ctx, card.spaceId, JSONObject().put("action", "bill.void").put("id", card.id).put("version", card.version))
    }
}
