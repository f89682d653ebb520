/*
 * Posts an item.delete action carrying the item id and its listId. When send returns true, it
 * clears selected and increments serial, for example from 4 to 5. When send returns false, both
 * stay unchanged.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.SharedCalendarApi

import org.json.JSONObject

suspend fun deleteListItem(
    item: SharedCalendarApi.ListItem,
    space: SharedCalendarApi.Space,
    context: Context,
    owner: String,
    onForbidden: () -> Unit,
    error: MutableState<String?>,
    selected: MutableState<SharedCalendarApi.ListItem?>,
    serial: MutableState<Int>,
    busy: MutableState<Boolean>
) {
    try {
        if (
            send(
                space,
                context,
                owner,
                onForbidden,
                error,
                JSONObject().put("action", "item.delete").put("id", item.id).put("listId", item.listId)
            )
        ) {
            selected.value = null
            serial.value = serial.value + 1
        }
    } finally {
        // Finally resets busy even when send throws or the coroutine is cancelled.
        busy.value = false
    }
}
