/*
 * Sends a bill.remind command for a card, then shows a saved note.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.core.design.R
import app.renvatia.net.BillChatApi
import org.json.JSONObject

internal class RemindCommand(private val ctx: Context, private val c: BillChatApi.Card, private val noteState: androidx.compose.runtime.MutableState<String?>) {
    suspend operator fun invoke() {
        BillChatApi.command(ctx, c.spaceId, JSONObject().put("action", "bill.remind").put("id", c.id))
        // This runs only after command returns, so if it throws, no note is set.
        noteState.value = ctx.getString(R.string.mobile_calSaved)
    }
}
