/*
 * Sends one sync envelope built elsewhere. On success it clears the quick-entry text and the retry
 * marker, then reloads lists and items.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.SharedCalendarApi
import org.json.JSONObject

private suspend fun submitEnvelope(
    envelope: JSONObject,
    name: String,
    space: SharedCalendarApi.Space,
    ctx: Context,
    owner: String,
    onForbidden: () -> Unit,
    error: MutableState<Boolean>,
    quick: MutableState<String>,
    retry: MutableState<String?>,
    selected: MutableState<String?>,
    lists: MutableState<List<SharedCalendarApi.ListItem>>,
    items: MutableState<List<SharedCalendarApi.ListItem>>,
    busy: MutableState<Boolean>
) {
    // busy is cleared however the send ends, also when it throws
    try {
        // getJSONObject throws if the envelope has no command object; busy is still reset.
        val command = envelope.getJSONObject("command")
        if (send(space, ctx, owner, onForbidden, error, command, envelope)) {
            // Cleared only if the box still holds this name, so text typed while the send ran is
            // kept.
            if (quick.value.trim() == name) quick.value = ""
            retry.value = null
            // Runs only on success; after a failure retry keeps its value.
            load(ctx, space, owner, onForbidden, selected, lists, items, error)
        }
    } finally {
        busy.value = false
    }
}
